/*
 * Shows an exam paper as a ViewPager of question pages and sends user actions to a
 * DoContract.DoExamPresenter. The presenter is registered as the pager's page listener, the tab
 * listener and the commit dialog's listener, and it is handed to the more menu and the answer
 * card. The presenter drives the screen back through the view methods: status, question pages,
 * section tabs, timer text, and the pause, commit and answer-card dialogs. Call order matters:
 * setPresenter must have run before any click or callback, and showQuestionPage must have set the
 * pager adapter before setCurrentItem or showPracticeDetail. A slide-up draft panel offers clear,
 * undo and redo, and the back key closes open overlays before it leaves the page.
 */
package com.sh.study.module.doexam;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sh.study.R;
import com.sh.study.BaseActivity;
import com.sh.study.adapter.PracticePagerAdapter;
import com.sh.study.data.model.PracticeDetailBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.view.custom.DraftTestView;
import com.sh.study.view.custom.StatusView;
import com.sh.study.view.dialog.AnswerCardPopWindow;
import com.sh.study.view.dialog.ComitDialog;
import com.sh.study.view.dialog.MoreBarPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity acts as the view; the presenter hands itself over through setPresenter.
 */
public class DoExamActivity extends BaseActivity implements DoContract.DoExamView {

    /**
     * These views are filled in by DoExamActivity_ViewBinding through Butter Knife; until binding
     * has run they are null.
     */
    @BindView(R.id.tv_time) TextView mTime;
    @BindView(R.id.iv_time) TextView mIvTime;
    @BindView(R.id.vp_mini) ViewPager mViewPager;
    @BindView(R.id.statusview) StatusView mStatusView;
    @BindView(R.id.tab_title) TabLayout mTab;
    @BindView(R.id.iv_draft) TextView mDraft;
    /**
     * Draft panel that slides over the pages; onBackPressed reads its visibility to decide whether
     * back only closes it.
     */
    @BindView(R.id.ll_draft) LinearLayout mDraftView;
    @BindView(R.id.draft_view) DraftTestView mDraftContent;
    @BindView(R.id.draft_titlebar) RelativeLayout mDraftTitleBar;
    private Navigator navigator;

    /**
     * Assigned only through setPresenter; every handler below dereferences it without a null
     * check.
     */
    private  DoContract.DoExamPresenter presenter;
    /**
     * Gate for showMore; false by default, so the more icon does nothing until
     * setMoreVisible(true).
     */
    private boolean moreEnable;
    /**
     * Created on the first showCommitDialog and reused afterwards; onDestroy dismisses it.
     */
    private ComitDialog commitDialog;
    /**
     * Built lazily in showPauseDialog; while it is showing, onBackPressed ignores the back key.
     */
    private Dialog pauseDialog;
    /**
     * Built once in showMore with the presenter current at that moment.
     */
    MoreBarPopWindow moreMenu;

    /**
     * Built on the first showAnswerCard; if it is showing, back dismisses it before anything else.
     */
    private AnswerCardPopWindow answerCardPopWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mini;
    }

    @Override
    public void initViews() {
        // The navigator must exist before the presenter is built, because the presenter receives it.
        navigator = new Navigator(this);
        // the presenter attaches itself to this view
        new DoExamPresenter(this,navigator);

        // The retry action calls presenter.loadPaper, so presenter must be set by the time a retry
        // happens.
        mStatusView.setOnclickCallBack(new StatusView.OnRetryListener() {
            @Override
            public void onRetry() {
                presenter.loadPaper();
            }
        });
    }

    /**
     * Only writer of presenter. A later call does not reach the pager, the tabs, the dialog or the
     * menus, which keep the presenter they were given.
     */
    public void setPresenter(DoContract.DoExamPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showStatus(StatusView.STATUS status) {
        mStatusView.setStatus(status);
    }

    @Override
    public void showQuestionPage(List<PracticeDetailBean> list, int size) {
        mViewPager.setAdapter(new PracticePagerAdapter(getSupportFragmentManager(), list, size));
        mViewPager.addOnPageChangeListener(presenter);
    }

    public DoContract.DoExamPresenter getPresenter(){
        return presenter;
    }

    /**
     * Needs an adapter from showQuestionPage first, because getAdapter is dereferenced. An index
     * at or past the page count is dropped silently: with 10 pages, index 10 does nothing, while
     * index 9 switches 100 ms after the call.
     */
    @Override
    public void setCurrentItem(final  int index) {

        if (index < mViewPager.getAdapter().getCount()) {
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(index);
                }
            },100);

        }
    }

    @Override
    public void showPracticeDetail(final PracticeDetailBean detail) {
        if (detail.position < mViewPager.getAdapter().getCount()) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(detail.position);
                    presenter.notifyChildIndex(detail);
                }
            });
        }
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }




    @OnClick(R.id.iv_draft)
    @Override
    public void showDraft() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mDraftView, "translationY", mDraftView.getHeight(), 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mDraftView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mDraftView.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    @OnClick(R.id.iv_draft_close)
    public void hideDraft() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mDraftView, "translationY", 0, mDraftView.getHeight());
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mDraftView.setVisibility(View.GONE);
                mDraftView.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @OnClick({R.id.iv_time, R.id.draft_titlebar, R.id.iv_answersheet, R.id.iv_clear, R.id.iv_draft_redo, R.id.iv_draft_undo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:mDraftContent.clear();break;
            case R.id.iv_draft_undo:mDraftContent.undo();break;
            case R.id.iv_draft_redo:mDraftContent.redo();break;
            case R.id.iv_time:
                presenter.pauseExam();
                break;
            case R.id.iv_answersheet:
                presenter.showAnswerSheet();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_more)
    public void showMore() {
        if(moreEnable){
            if(moreMenu == null){
                moreMenu = new MoreBarPopWindow(this, presenter);
            }
            moreMenu.setCollected(presenter.isCollected());
            moreMenu.showAsDropDown(findViewById(R.id.iv_more));
        }
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onBackPressed() {
        if (answerCardPopWindow != null && answerCardPopWindow.isShowing()) {
            answerCardPopWindow.dismiss();
            return;
        }

        if(presenter.isAnalysisMode()){
            super.onBackPressed();
            return;
        }

        if( mDraftView.getVisibility() == View.VISIBLE){
            mDraftView.setVisibility(View.GONE);
            return;
        }
        if(pauseDialog != null && pauseDialog.isShowing()){
            return;
        }

        // If there are answers, leaving goes through the presenter's confirmation dialog instead
        // of closing at once.
        if(presenter.hasAnswers()){
            presenter.showDialog(1,"退出","取消","确定要退出练习","退出后未完成的练习会保存在练习历史中",0);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void setMoreVisible(boolean visible) {
        moreEnable = visible;
    }

    @Override
    public void setExamToolsHidden(boolean hidden) {
        // A true value (analysis) hides both icons and the time text.
        mIvTime.setVisibility(hidden?View.GONE:View.VISIBLE);
        mDraft.setVisibility(hidden?View.GONE:View.VISIBLE);
        mTime.setVisibility(hidden?View.GONE:View.VISIBLE);
    }

    @Override
    public boolean isClosing() {
        return isFinishing();
    }

    @Override
    public void showCommitDialog(String content, String positive, String negative, String title, int index) {
        if(commitDialog==null){
            commitDialog = new ComitDialog(this);
            commitDialog.setListener(presenter);
        }
        commitDialog.setOkText(positive);
        commitDialog.setContent(content);
        commitDialog.setCancelText(negative);
        commitDialog.setTitleText(title);
        commitDialog.setRequestCode(index);
        commitDialog.show();
    }


    @Override
    public void hideCommitDialog() {
        if(commitDialog!=null){
            commitDialog.hide();
        }
    }

    @Override
    public void showSectionTabs(ArrayList<PracticeDetailBean> list) {
        mTab.setVisibility(View.VISIBLE);
        mTab.removeAllTabs();
        for(PracticeDetailBean item : list){
            TabLayout.Tab tab = mTab.newTab().setText(item.title);
            mTab.addTab(tab);
        }
        mTab.addOnTabSelectedListener(presenter);
    }

    @Override
    public void selectTab(int index) {
        mTab.getTabAt(index).select();

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Intent getExamIntent() {
        return getIntent();
    }

    @Override
    public void closeExam() {
        finish();
    }

    @Override
    public void showTime(String time) {
        mTime.setText(time);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        // The commit dialog, hidden or still up, goes with the page so its window doesn't leak.
        if(commitDialog!=null){
            commitDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void showPauseDialog(int doneCount, int totalCount) {
        if(pauseDialog==null){
            pauseDialog = new Dialog(this, R.style.CustomPauseDialog);
            pauseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pauseDialog.setCancelable(false);
            pauseDialog.setContentView(R.layout.view_exampause_dialog);
            pauseDialog.findViewById(R.id.tv_exam_pause_continue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.resumeTimer();
                    pauseDialog.dismiss();
                }
            });
        }

        // Fills the format with doneCount and totalCount as strings, for example 3 and 10.
        String doneString = getString(R.string.total_done_string);
        ((TextView)pauseDialog.findViewById(R.id.tv_exam_pause_continue_tips))
                .setText(String.format(doneString,String.valueOf(doneCount),String.valueOf(totalCount)));
        pauseDialog.show();
    }

    // 答题卡
    @Override
    public void showAnswerCard(boolean commitHidden, List<PracticeDetailBean> questionList) {
        // Created once with the first question list and commitHidden; later calls reuse it and ignore
        // new arguments.
        if (answerCardPopWindow == null) {
            answerCardPopWindow = new AnswerCardPopWindow(this, presenter, questionList, commitHidden);
        }
        // Anchored at the bottom of rootview; refreshCards runs on every showing, after the window
        // is up.
        answerCardPopWindow.showAtLocation((View) findViewById(R.id.rootview), Gravity.BOTTOM, 0, 0);
        answerCardPopWindow.refreshCards();
    }

    @Override
    public void hideAnswerCard() {
        if (answerCardPopWindow != null) {
            answerCardPopWindow.dismiss();
        }
    }
}
