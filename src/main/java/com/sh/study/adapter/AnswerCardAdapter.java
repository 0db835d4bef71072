/*
 * RecyclerView adapter for an answer card that mixes numbered question cells with special rows
 * showing only text. getItemViewType reads each PracticeDetailBean's viewType, and
 * onCreateViewHolder uses that value to choose the cell layout. A normal cell shows its
 * showPosition plus one and is colored by its state through applyState. Tapping a normal cell
 * passes its bean to the listener, while special rows set no click handler.
 */
package com.sh.study.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sh.study.R;
import com.sh.study.data.model.PracticeDetailBean;

import java.util.List;

public class AnswerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * viewType values that are stored on each PracticeDetailBean and returned by getItemViewType.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;

    private List<PracticeDetailBean> items;
    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(PracticeDetailBean bean);
    }

    public AnswerCardAdapter(Context context, List<PracticeDetailBean> items, OnItemClickListener listener) {

        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only TYPE_NORMAL gets the numbered layout. Any other viewType value falls through to the
        // special layout.
        if (viewType == TYPE_NORMAL) return new NomalViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_answercard, parent, false));
        else return new SpeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_answercard_spe, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // showPosition is zero-based, so a bean with showPosition 4 is labelled "5".
        if (viewHolder instanceof NomalViewHolder) {
            ((NomalViewHolder) viewHolder).tv.setText(String.valueOf(items.get(position).showPosition + 1));
            applyState(items.get(position).state,((NomalViewHolder) viewHolder).tv);

            ((NomalViewHolder) viewHolder).tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(items.get(position));
                }
            });
        } else if (viewHolder instanceof SpeViewHolder) {
            ((SpeViewHolder) viewHolder).tv.setText(items.get(position).content);
        }
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty, so the card shows no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * 是否是特殊题目
     */
    public boolean isSpecialPosition(int position) {

        // Checks the same viewType field that getItemViewType returns for the position.
        return items.get(position).viewType == TYPE_SPECIAL;
    }

    static class NomalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_answercarditem_num)
        TextView tv;

        public NomalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    static class SpeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_spe)
        TextView tv;

        public SpeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Every state first gets white text. States 1 and 3 share option_check_oval, state 2 uses
     * option_wrong_check_oval, and state 0 uses option_uncheck_oval with dark gray text. Any other
     * value sets only the white text and keeps whatever background the view already had.
     */
    private void applyState(int state, TextView itemView) {

        itemView.setTextColor(ContextCompat.getColor(context, R.color.white_ffffff));

        switch (state) {

            case 1:
                itemView.setBackgroundResource(R.drawable.option_check_oval);
                break;

            case 2:
                itemView.setBackgroundResource(R.drawable.option_wrong_check_oval);
                break;

            case 3:
                itemView.setBackgroundResource(R.drawable.option_check_oval);
                break;

            case 0:
                itemView.setBackgroundResource(R.drawable.option_uncheck_oval);
                itemView.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
                break;

        }
    }
}
