/*
 * Lists areas in a plain RecyclerView adapter with no paging rows. Each row shows the area's
 * title, shows a check mark only when its id matches selectedId, and hands the area to the
 * listener on click. selectedId is set only in the constructor, so the marked row changes only
 * when a new adapter is built.
 */
package com.sh.study.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sh.study.R;
import com.sh.study.data.model.AreaBean;

import java.util.List;

public class SelectAreaAdapter extends RecyclerView.Adapter<SelectAreaAdapter.ViewHolder> {
    private List<AreaBean> areas;
    private SelectAreaListener listener;
    /**
     * The id compared with each area's id to decide which row shows the check mark.
     */
    private String selectedId;

    public SelectAreaAdapter(List<AreaBean> areas, SelectAreaListener listener, String selectedId) {
        this.areas = areas;
        this.listener = listener;
        this.selectedId = selectedId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return newViewHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(SelectAreaAdapter.ViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_area, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, final int position) {
        // The click is attached to the container layout, not to itemView. It passes the area found
        // at the position captured during bind.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAreaSelected(areas.get(position));
            }
        });

        holder.name.setText(areas.get(position).title);

        // TextUtils.equals treats two nulls as equal, so a null selectedId marks every area whose
        // id is null. The GONE branch hides the mark on recycled rows that showed it before.
        holder.select.setVisibility(TextUtils.equals(selectedId, areas.get(position).id)
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null area list yields an empty list instead of a crash.
        return areas == null ? 0 : areas.size();
    }

    public interface SelectAreaListener {
        void onAreaSelected(AreaBean areaBean);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_area_name)
        TextView name;

        @BindView(R.id.iv_item_area_select)
        ImageView select;

        @BindView(R.id.ll_item_area_container)
        RelativeLayout container;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
