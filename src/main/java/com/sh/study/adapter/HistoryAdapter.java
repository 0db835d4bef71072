/*
 * Lists past attempts, one row per HistoryBean. Each row shows the attempt date, the number of
 * participants, the percentage of opponents beaten and a finished or unfinished badge.
 * onCreateViewHolder and onBindViewHolder delegate to createItemHolder and bindItem, and tapping a
 * row passes its bean to the listener.
 */
package com.sh.study.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sh.study.R;
import com.sh.study.data.model.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    private List<HistoryBean> items;
    private OnHistoryClickListener listener;
    private Context context;

    public interface OnHistoryClickListener {
        void onItemClick(HistoryBean bean);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }

    public HistoryAdapter(Context context, List<HistoryBean> items, OnHistoryClickListener listener){
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false));
    }

    public void bindItem(ViewHolder holder, final int position) {

        try {
            // date holds seconds as a string, and appending "000" turns it into milliseconds: "12"
            // becomes 12000. A null or non-numeric date, for example "null000", makes Long.valueOf
            // throw, and the catch then leaves the date blank.
            long millis = Long.valueOf(items.get(position).date + "000");
            // Month, day and weekday pattern, formatted in the device's default locale and time
            // zone.
            SimpleDateFormat df = new SimpleDateFormat("M月d日 E");//设置日期格式
            holder.tvDate.setText(df.format(new Date(millis)));//时间戳以秒为单位，后面补三个0转为毫秒
        } catch (Exception e) {
            holder.tvDate.setText("");
        }
        holder.tvCount.setText(items.get(position).count + "人参加");
        holder.tvPercent.setText("击败" + items.get(position).percent + "%对手");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(items.get(position));
            }
        });

        // A type of "1" marks the attempt unfinished, shown with red text and the unfinish shape.
        // Any other value, null included, counts as finished and is shown with blue text and the
        // finish shape.
        if (TextUtils.equals("1",items.get(position).type)) {
            holder.tvFinish.setText("未完成");
        }else {
            holder.tvFinish.setText("已完成");
        }

        holder.tvFinish.setTextColor(ContextCompat.getColor(context,TextUtils.equals("1",items.get(position).type) ? R.color.red_ff6666 : R.color.blue_23b4de));
        holder.tvFinish.setBackgroundResource(TextUtils.equals("1",items.get(position).type) ? R.drawable.shape_history_unfinish : R.drawable.shape_history_finish);
    }


    @Override
    public int getItemCount() {

        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_finish)
        TextView tvFinish;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_percent)
        TextView tvPercent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
