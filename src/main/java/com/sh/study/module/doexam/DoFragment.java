/*
 * Renders one exam question: its stem, an option list, an explanation and, when the question has
 * sub-questions, a resizable panel whose pager holds one page per sub-question. initData builds a
 * PracticeItemPresenter from this fragment, a Navigator and the hosting DoExamActivity's
 * presenter. It then calls initialize, which drives the show methods below. Option adapters
 * receive the presenter as their listener only outside analysis mode, so answers can no longer be
 * selected when reviewing. The split panel's height is dragged between 50dp and the screen height
 * minus 44dp and the status bar.
 */
package com.sh.study.module.doexam;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sh.study.BaseFragment;
import com.sh.study.R;
import com.sh.study.adapter.OptionAdapter;
import com.sh.study.adapter.ViewPagerAdapter;
import com.sh.study.data.model.PracticeDetailBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.util.DisplayUtils;
import com.sh.study.view.custom.StatusView;

import java.util.ArrayList;

public class DoFragment extends BaseFragment implements DoContract.DoView {

    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.ll_answer_meun)
    LinearLayout mSplitView;
    @BindView(R.id.rv_option)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_explain)
    TextView mExplain;
    @BindView(R.id.tv_stem)
    TextView mStem;

    /**
     * Set only through setPresenter. The object created in initData is not stored, so it must
     * reach this field that way before initialize is called.
     */
    private DoContract.DoPresenter presenter;
    private TextView indexText;
    private ViewPager viewPager;
    private RelativeLayout splitContainer;

    @Override
    public View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_do, null);
        return view;
    }

    @Override
    public void initData() {
        new PracticeItemPresenter(this, new Navigator(getContext()), ((DoExamActivity) getActivity()).getPresenter());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs after the layout manager is set, because initialize leads to showOptions, which
        // attaches an adapter to this list.
        presenter.initialize();
    }

    @Override
    public void showStem(String content, String order) {
        if (TextUtils.isEmpty(order)) {
            mStem.setText(content);
        } else {
            // Example: order "3." and content "Foo" give "3.   Foo", with the colour span covering
            // indices 0 to 2, the order only.
            SpannableString string = new SpannableString(order + "   " + content);
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue_23b4de)), 0, order.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mStem.setText(string);
        }
    }


    @Override
    public void showOptions(PracticeDetailBean detailBean) {
        // Index -1 marks the option list of the main question; the sub-question adapters get their
        // page index instead.
        mRecyclerView.setAdapter(detailBean.isAnalysis ? new OptionAdapter(getContext(), detailBean.answer, null, -1) : new OptionAdapter(getContext(), detailBean.answer, presenter, -1));
    }

    @Override
    public void setPresenter(DoContract.DoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {

    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    public void showSubQuestions(PracticeDetailBean bean) {
        if (null == bean.sub || bean.sub.size() == 0) {
            return;
        }
        // Clears any earlier panel so a repeated call does not stack a second pager.
        mSplitView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_split, null);
        indexText = (TextView) view.findViewById(R.id.tv_index);
        // The counter starts at the first sub-question's number (showPosition + 1), like onPageSelected.
        setIndexText((bean.sub.get(0).showPosition + 1) + "/" + bean.count);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < bean.sub.size(); i++) {
            PracticeDetailBean detailBean = bean.sub.get(i);
            View optionView = inflater.inflate(R.layout.view_option, null);
            TextView content = (TextView) optionView.findViewById(R.id.tv_stem);
            if (TextUtils.isEmpty(detailBean.content)) {
                content.setVisibility(View.GONE);
            } else {
                content.setText(detailBean.content);
            }

            TextView explain = (TextView) optionView.findViewById(R.id.tv_explain);
            if (TextUtils.isEmpty(detailBean.explain)) {
                explain.setVisibility(View.GONE);
            } else {
                // Turns each literal backslash-n pair in the text into a real line break.
                explain.setText(detailBean.explain.replace("\\n", "\n"));
            }
            RecyclerView option = (RecyclerView) optionView.findViewById(R.id.rv_option);
            option.setLayoutManager(new LinearLayoutManager(getContext()));
            option.setAdapter(bean.isAnalysis ? new OptionAdapter(getContext(), detailBean.answer, null, i) : new OptionAdapter(getContext(), detailBean.answer, presenter, i));
            views.add(optionView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(views));
        viewPager.addOnPageChangeListener(presenter);
        mSplitView.addView(view);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Minimum 50dp. The maximum is the full screen height less a 44dp bar and the status bar;
        // the panel starts at half of that maximum.
        setSplitHeight(DisplayUtils.dpToPx(50.0F, getContext()), dm.heightPixels - DisplayUtils.dpToPx(44.0F, getContext()) - DisplayUtils.getStatusBarHeight(getContext()));
    }

    @Override
    public void onDestroy() {
        // The presenter is refreshed before the fragment's own teardown runs.
        presenter.refresh();
        super.onDestroy();
    }

    /**
     * 设置分屏的高度, 拖动可在 min 与 max 之间调整
     */
    private void setSplitHeight(int min, int max) {
        ViewGroup.LayoutParams lp = mSplitView.getLayoutParams();
        lp.height = max / 2;
        mSplitView.setLayoutParams(lp);
        // Drags anywhere on the container resize the panel. Returning true consumes every touch
        // event the container receives.
        mContainer.setOnTouchListener(new View.OnTouchListener() {
            float py = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        py = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        ViewGroup.LayoutParams lp = mSplitView.getLayoutParams();
                        float cy = event.getY();
                        float dy = cy - py;
                        // Height shrinks as the finger moves down. Example: 600px high, with the
                        // finger moving from y=300 to y=320, gives 580px before clamping.
                        lp.height = (int) (lp.height - dy);
                        if (lp.height <= min) {
                            lp.height = min;
                        }
                        if (lp.height >= max) {
                            lp.height = max;
                        }
                        // py is reset on every move so each step applies only the new delta, not
                        // the distance from the first touch.
                        py = event.getY();
                        mSplitView.setLayoutParams(lp);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void showNext() {
        // Does nothing for a question without sub-questions, since the pager is only created by
        // showSubQuestions.
        if (null != viewPager)
            setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void setCurrentItem(final int position) {
        // Positions past the last page are ignored. The page change is posted with a 100ms delay
        // rather than applied at once.
        if (null != viewPager && null != viewPager.getAdapter() && position < viewPager.getAdapter().getCount())
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(position);
                }
            }, 100);
    }

    @Override
    public void setIndexText(String text) {
        // indexText exists only after showSubQuestions has built the panel, so this must be called
        // after it.
        indexText.setText(text);
    }

    @Override
    public void showExplain(String explain) {
        // An empty explanation hides the view instead of showing blank text.
        if (TextUtils.isEmpty(explain)) {
            mExplain.setVisibility(View.GONE);
        } else {
            mExplain.setText(explain.replace("\\n", "\n"));
        }

    }
}
