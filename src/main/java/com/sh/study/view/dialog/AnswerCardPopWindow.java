/*
 * Shows a full-screen popup holding a five-column grid of answer cards built from the given list,
 * plus a submit button and a back button. Tapping a card dismisses the popup and then reports the
 * chosen item to the OnCardActionListener; tapping submit reports SUBMIT_CODE through onCommit;
 * back only dismisses. Callers can call refreshCards to redraw the grid, which does nothing when
 * the popup was created with the submit button hidden.
 */
package com.sh.study.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sh.study.R;
import com.sh.study.adapter.AnswerCardAdapter;
import com.sh.study.data.model.PracticeDetailBean;

import java.util.List;

/**
 * 自定义答题卡弹窗
 */

public class AnswerCardPopWindow extends PopupWindow {

    /**
     * Only SUBMIT_CODE is sent by this class; the other two codes are left for callers.
     */
    public static final int FIRST_CODE = 1;
    public static final int SUBMIT_CODE = 2;
    public static final int THIRD_CODE = 3;
    private View contentView;

    /**
     * Set once in the constructor; it both hides the submit button and turns refreshCards into a
     * no-op.
     */
    private boolean commitHidden;

    GridLayoutManager layoutManager;

    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;


    public interface OnCardActionListener{
        // 交卷
        void onCommit(int code);
        // 选择答题卡题目
        void onCardSelected(PracticeDetailBean selected);

    }

    private OnCardActionListener listener;

    @OnClick(R.id.tv_commit)
    public void commit() {
        this.listener.onCommit(SUBMIT_CODE);
    }

    public void refreshCards() {
        if (commitHidden) {
            return;
        }

        // notifyDataSetChanged makes the grid rebind every card the adapter holds.
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        dismiss();
    }

    public AnswerCardPopWindow(Context context, OnCardActionListener listener, List<PracticeDetailBean> answers, boolean commitHidden) {
        super(context);
        this.commitHidden = commitHidden;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( context.LAYOUT_INFLATER_SERVICE );
        contentView = inflater.inflate(R.layout.view_answercard_popwindow, null);
        setContentView(contentView);
        // Binding must follow inflation, because it looks up rv_content and the click targets
        // inside contentView.
        ButterKnife.bind(this, contentView);
        setAnimationStyle(R.style.popwin_anim_vertical_style);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x90000000);
        // Full-screen size together with the translucent background dims everything behind the
        // card grid.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(dw);

        this.listener = listener;

        // Five columns per row, so ordinary cards fill a row five at a time.
        layoutManager = new GridLayoutManager(context, 5);
        final AnswerCardAdapter adapter = new AnswerCardAdapter(context, answers, new AnswerCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PracticeDetailBean selected) {
                // Dismissing first means the listener handles the selection with the popup already
                // closed.
                dismiss();
                AnswerCardPopWindow.this.listener.onCardSelected(selected);
            }
        });
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions the adapter marks as special take layoutManager.getSpanCount() spans. Every other
                // card takes one of the five.
                return adapter.isSpecialPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        TextView commitView = (TextView) contentView.findViewById(R.id.tv_commit);
        // Visibility follows commitHidden, so when it is set no submit tap can reach onCommit from
        // this view.
        commitView.setVisibility(commitHidden ? View.GONE : View.VISIBLE);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }


}
