/*
 * Shows search results as a paged list on LoadMoreAdapter. Each row shows a title and content and
 * reports its bean on click. getItemCount is not overridden, so the base class adds a loading row
 * while hasMore is true and a footer when one is set. The base routes only item rows to bindItem.
 * The items field mirrors the base class's data, and replaceItems swaps both together.
 */
package com.sh.study.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sh.study.R;
import com.sh.study.data.model.SearchBean;
import com.sh.study.other.util.TextViewUtils;

import java.util.List;

public class SearchAdapter extends LoadMoreAdapter<SearchBean.SearchListBean, SearchAdapter.ViewHolder> {
    private SearchItemClickListener listener;
    /**
     * Same list as the base class's data; bindItem indexes it with positions below data.size().
     */
    private List<SearchBean.SearchListBean> items;

    public SearchAdapter(List<SearchBean.SearchListBean> items, RecyclerView recyclerView, SearchItemClickListener listener) {
        super(items, recyclerView);
        this.listener = listener;
        this.items = items;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        return newViewHolder(viewGroup, type);
    }

    @Override
    protected void onBindItemViewHolder(SearchAdapter.ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    /**
     * Inflates the result row that the base class uses for its item view type.
     */
    protected ViewHolder newViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_search, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Content goes through TextViewUtils.setText while the title is set as plain text.
     */
    protected void bindItem(ViewHolder viewHolder, final int position) {
        TextViewUtils.setText(viewHolder.content, items.get(position).content);
        viewHolder.title.setText(items.get(position).title);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is looked up when the click happens, using the position fixed at bind
                // time.
                listener.onItemClick(items.get(position));
            }
        });
    }

    /**
     * Points both this field and the base data at the new list before notifying, so counts and
     * binds agree.
     */
    public void replaceItems (List<SearchBean.SearchListBean> items) {
        this.items = items;
        setData(this.items);
        notifyDataSetChanged();
    }

    /**
     * Package-private so that SearchViewHolderUnbinder in the same package can set its fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView content;

        @BindView(R.id.tv_title)
        TextView title;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface SearchItemClickListener {
        void onItemClick(SearchBean.SearchListBean item);
    }
}
