/*
 * Shows sheets as a paged list on LoadMoreAdapter, with the mode fixed at construction. The mode
 * picks the row layout (recommend layout for TYPE_CITY and TYPE_SEARCH, the full layout otherwise)
 * and the text binding (average difficulty and set count for TYPE_CATEGORY, difficulty only
 * otherwise). The items field mirrors the base class's data, and replaceItems swaps both before
 * notifying. Item clicks hand the bean to the listener.
 */
package com.sh.study.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sh.study.R;
import com.sh.study.data.model.SheetListBean;
import com.sh.study.module.practice.SheetListPresenterImpl;

import java.util.List;

public class SheetListAdapter extends LoadMoreAdapter<SheetListBean.SheetItemBean, SheetListAdapter.ViewHolder> {
    private List<SheetListBean.SheetItemBean> items;
    private SheetItemClickListener listener;

    /**
     * One of the SheetListPresenterImpl type constants. Both newViewHolder and bindItem read it,
     * so layout and binding stay consistent.
     */
    private int mode;

    public SheetListAdapter(List<SheetListBean.SheetItemBean> items, RecyclerView recyclerView,
                            SheetItemClickListener listener, int mode) {
        super(items, recyclerView);
        this.items = items;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public SheetListAdapter.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        return newViewHolder(viewGroup, type);
    }

    @Override
    public void onBindItemViewHolder(SheetListAdapter.ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen by mode, not by the view type argument, so every item row in one
        // adapter uses the same layout.
        if (mode == SheetListPresenterImpl.TYPE_CITY || mode == SheetListPresenterImpl.TYPE_SEARCH) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sheetlist_recommend, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sheetlist_all, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Sets this field and the base data to the same list, then notifies so the rows rebind against
     * it.
     */
    public void replaceItems (List<SheetListBean.SheetItemBean> items) {
        this.items = items;
        setData(this.items);
        notifyDataSetChanged();
    }

    public void bindItem(ViewHolder holder, final int position) {
        holder.title.setText(items.get(position).title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read when the click happens, at the position captured during bind.
                listener.onItemClick(items.get(position));
            }
        });

        // In category mode, level "3" and count 12 give 平均难度3 and 12套. Other modes set only the
        // difficulty and leave the count view untouched.
        if (mode == SheetListPresenterImpl.TYPE_CATEGORY) {
            holder.degree.setText("平均难度" + items.get(position).level);
            holder.count.setText(items.get(position).count + "套");
        } else {
            holder.degree.setText("难度" + items.get(position).level);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_title)
        TextView title;

        @BindView(R.id.tv_item_degree)
        TextView degree;

        @BindView(R.id.tv_item_count)
        TextView count;

        public ViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.tv_item_title);
            this.degree = (TextView) view.findViewById(R.id.tv_item_degree);
            this.count = (TextView) view.findViewById(R.id.tv_item_count);
        }
    }

    /**
     * Receives the sheet bean of the tapped row.
     */
    public interface SheetItemClickListener {
        void onItemClick(SheetListBean.SheetItemBean item);
    }
}
