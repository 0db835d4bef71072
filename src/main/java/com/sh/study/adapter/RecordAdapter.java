/*
 * Shows practice records in a list built on LoadMoreAdapter. Each row gets a category icon chosen
 * by class_id, an unfinished or accuracy label chosen by type, a heading, a timestamp, and a click
 * that reports its position. The records field and the base class's data always point to the same
 * list, because the constructor and replaceRecords set both. getItemCount returns only the list
 * size, so the base class's loading and footer rows are never counted, and every row binds through
 * bindRecord.
 */
package com.sh.study.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sh.study.R;
import com.sh.study.data.model.RecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends LoadMoreAdapter<RecordBean.RecordListBean, RecordAdapter.ViewHolder> {

    private OnItemClickListener listener;
    /**
     * Same list as the base class's data; bindRecord and getItemCount read it directly.
     */
    private List<RecordBean.RecordListBean> records;

    /**
     * SimpleDateFormat is not thread-safe, so these instances must only be used from the binding
     * thread.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("M月d日 E");
    /**
     * Gives the full timestamp for the secondary time text of every row.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");



    /**
     * The base constructor adds the scroll listener only when the RecyclerView already has a
     * LinearLayoutManager, so the layout manager must be set before this adapter is built.
     */
    public RecordAdapter(OnItemClickListener listener, List<RecordBean.RecordListBean> records, RecyclerView mRecyclerView) {
        super(records, mRecyclerView);
        this.records = records;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        return newViewHolder(viewGroup, type);
    }

    public ViewHolder newViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_record, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecordAdapter.ViewHolder viewHolder, int position) {
        bindRecord(viewHolder, position);
    }

    /**
     * Both references are updated before the notify, so the next count and binds read the new
     * list.
     */
    public void replaceRecords (List<RecordBean.RecordListBean> records) {
        this.records = records;
        setData(records);
        notifyDataSetChanged();
    }

    public void bindRecord(RecordAdapter.ViewHolder viewHolder, final int position) {
        RecordBean.RecordListBean bean = records.get(position);

        // Any class_id other than "1", "2" or "3" clears the icon, so a recycled row does not keep
        // the icon of its previous item.
        if (TextUtils.equals(bean.class_id, "1")) {
            viewHolder.icon.setImageResource(R.mipmap.sihai_smini_icon);
        } else if (TextUtils.equals(bean.class_id, "2")) {
            viewHolder.icon.setImageResource(R.mipmap.sihai_special_icon);
        } else if (TextUtils.equals(bean.class_id, "3")) {
            viewHolder.icon.setImageResource(R.mipmap.sihai_sheet_icon);
        } else {
            viewHolder.icon.setImageDrawable(null);
        }

        // A type of "1" shows the unfinished label. Any other type shows the percent, for example
        // percent 85 gives 正确率85%.
        if (TextUtils.equals(bean.type, "1")) {
            viewHolder.percent.setText("未完成");
        } else {
            viewHolder.percent.setText("正确率" + bean.percent + "%");
        }

        // bean.date holds seconds; append "000" to get milliseconds
        Date date = new Date();
        // A null or non-numeric value makes valueOf throw, for example "null000". The empty catch
        // then leaves date at the current time set by new Date().
        try {
            date.setTime(Long.valueOf(bean.date + "000"));
        } catch (Exception e) {}
        // Rows with class_id "1" show their title as the heading; all others show the formatted
        // day.
        if (TextUtils.equals(bean.class_id, "1")) {
            viewHolder.date.setText(bean.title);
        } else {
            viewHolder.date.setText(dayFormat.format(date));
        }

        viewHolder.speDate.setText(timeFormat.format(date));

        // The click reports the position captured at bind time, and listener must be non-null by
        // then.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * Overrides the base count, which would add a loading row while hasMore is true and a footer
     * row when one is set. A null list gives 0 rows.
     */
    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * The fields are package-visible so that RecordViewHolderUnbinder can assign and clear them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView icon;

        @BindView(R.id.tv_time)
        TextView date;

        @BindView(R.id.tv_percent)
        TextView percent;

        @BindView(R.id.tv_spe_time)
        TextView speDate;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position of the tapped record row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
