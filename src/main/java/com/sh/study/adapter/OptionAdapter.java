/*
 * Shows the answer options of one question, each as a title badge colored by its state next to its
 * content text. When a listener is present, tapping an option resets every option's state to 0 and
 * sets the tapped one to 1. It then reports the question position given at construction together
 * with that option, and redraws the list. The three-argument constructor passes no listener, so
 * its rows only display the states they are given.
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

public class OptionAdapter extends RecyclerView.Adapter {

    private List<PracticeDetailBean.OptionBean> options;
    private OnOptionSelectedListener listener;
    /**
     * Position of the question these options belong to, not an option index. It is the value the
     * listener receives.
     */
    private int position;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position, PracticeDetailBean.OptionBean o);
    }

    public OptionAdapter(Context context, List<PracticeDetailBean.OptionBean> option, OnOptionSelectedListener listener, int position) {

        this.options = option;
        this.listener = listener;
        this.position = position;
        this.context = context;
    }

    public OptionAdapter(Context context, List<PracticeDetailBean.OptionBean> option, int position) {

        // Passes a null listener, which makes bindItem skip setting click handlers.
        this(context,option,null,position);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_option, parent, false));
    }

    public void bindItem(ViewHolder holder, final int position) {

        final PracticeDetailBean.OptionBean o = options.get(position);

        holder.title.setText(o.title);
        applyState(holder.title,o.state);
        holder.content.setText(o.content);

        // Without a listener no click handler is set, so tapping a row cannot change the
        // selection.
        if(listener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every option is cleared, including any in state 2 or 3, before the tapped
                    // one is marked. After a tap, exactly one option has state 1 and all the
                    // others have state 0.
                    for (int i = 0; i < options.size(); i++) {
                        options.get(i).state = 0;
                    }

                    o.state = 1;
                    // Reports the question position from the constructor rather than the option's
                    // index. o already holds state 1 when the listener runs.
                    listener.onOptionSelected(OptionAdapter.this.position, o);
                    // A full redraw is needed because a tap can change the state of every row, not
                    // just the tapped one.
                    notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public int getItemCount() {

        // A null option list is treated as empty.
        return options == null ? 0 : options.size();
    }

    /**
     * States 1 and 3 look the same: white text on option_check_oval. State 2 is white text on
     * option_wrong_check_oval, and state 0 is gray text on option_uncheck_oval. Any other value
     * leaves the text color and background as they were.
     */
    private void applyState(TextView itemView, int state) {

        switch (state) {

            case 1:
                itemView.setTextColor(ContextCompat.getColor(context,R.color.white_ffffff));
                itemView.setBackgroundResource(R.drawable.option_check_oval);
                break;

            case 2:
                itemView.setTextColor(ContextCompat.getColor(context,R.color.white_ffffff));
                itemView.setBackgroundResource(R.drawable.option_wrong_check_oval);
                break;

            case 3:
                itemView.setTextColor(ContextCompat.getColor(context,R.color.white_ffffff));
                itemView.setBackgroundResource(R.drawable.option_check_oval);
                break;

            case 0:
                itemView.setTextColor(ContextCompat.getColor(context,R.color.gray_333333));
                itemView.setBackgroundResource(R.drawable.option_uncheck_oval);
                break;

        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_content)
        TextView content;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
