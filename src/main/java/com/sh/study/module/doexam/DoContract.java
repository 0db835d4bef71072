/*
 * Defines the paired view and presenter interfaces for the exam screen, the single-question page
 * and the material title page. Each view extends DataView typed by its own presenter. DoFragment
 * and TitleFragment implement DoView and TitleView. DoExamPresenter and DoPresenter extend the
 * listener interfaces of the tabs, pagers, dialogs and option lists. That lets the views register
 * the presenter directly as the callback, with no adapter objects in between.
 */
package com.sh.study.module.doexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.sh.study.DataView;
import com.sh.study.Initializable;
import com.sh.study.adapter.OptionAdapter;
import com.sh.study.data.model.PracticeDetailBean;
import com.sh.study.view.dialog.AnswerCardPopWindow;
import com.sh.study.view.dialog.ComitDialog;
import com.sh.study.view.dialog.MoreBarPopWindow;

import java.util.ArrayList;
import java.util.List;

public interface DoContract {
    /**
     * 考试页面的 Presenter
     */
    interface DoExamPresenter extends TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, AnswerCardPopWindow.OnCardActionListener, ComitDialog.ComitDialogListener, MoreBarPopWindow.MoreBarListener {
        void onOptionSelected(int position, PracticeDetailBean choiceBean, PracticeDetailBean.OptionBean optionBean);

        void pauseExam();

        void submitAnswers(int commitType);

        void showAnswerSheet();

        boolean hasAnswers();

        boolean isAnalysisMode();

        boolean isCollected();

        /**
         * Shows the commit/exit dialog; index comes back through onConfirm to submitAnswers.
         */
        void showDialog(int commitType, String positive, String negative, String title, String content, int index);

        void notifyChildIndex(PracticeDetailBean detailBean);

        void onStart();

        void loadPaper();

        void prepareSubmit();

        void resumeTimer();

        void showSubmitDialog(int commitType);

        void showQuestion(PracticeDetailBean detailBean);

        void destroy();

        void toggleCollect();
    }

    /**
     * 考试页面的 View
     */
    interface DoExamView extends DataView<DoExamPresenter> {
        Activity getActivity();

        void showPracticeDetail(PracticeDetailBean detailBean);

        void showTime(String time);

        /**
         * The parameter order here (content, positive, negative, title, index) differs from
         * showDialog (positive, negative, title, content, index). Callers that forward one to the
         * other must reorder the strings.
         */
        void showCommitDialog(String content, String positive, String negative, String title, int index);

        void showSectionTabs(ArrayList<PracticeDetailBean> list);

        void showQuestionPage(List<PracticeDetailBean> list, int count);

        /**
         * The commitHidden flag is passed along with the full question list, so the card can be
         * shown with or without its commit action.
         */
        void showAnswerCard(boolean commitHidden, List<PracticeDetailBean> questionList);

        void setCurrentItem(int position);

        void setExamToolsHidden(boolean hidden);

        void selectTab(int positon);

        void setMoreVisible(boolean visible);

        /**
         * Shows the pause dialog with the answered and total question counts.
         */
        void showPauseDialog(int doneCount, int totalCount);

        ViewPager getViewPager();

        void showDraft();

        int getCurrentIndex();

        void hideAnswerCard();

        void closeExam();

        Intent getExamIntent();

        void hideCommitDialog();

        boolean isClosing();
    }

    /**
     * 作答题目页面
     */
    interface DoView extends DataView<DoPresenter> {
        void showOptions(PracticeDetailBean practiceDetailBean);

        /**
         * In DoFragment a non-empty order is placed before the content and coloured; an empty
         * order shows the content alone.
         */
        void showStem(String content, String order);

        void showSubQuestions(PracticeDetailBean detailBean);

        void showExplain(String explain);

        void showNext();

        void setCurrentItem(int position);

        void setIndexText(String text);

        /**
         * DoFragment returns its fragment arguments here.
         */
        Bundle getBundle();
    }

    /**
     * 作答页面 的Presenter
     */
    interface DoPresenter extends ViewPager.OnPageChangeListener, OptionAdapter.OnOptionSelectedListener, Initializable {

        PracticeDetailBean getPracticeDetail();

    }

    /**
     * 材料标题
     */
    interface TitleView extends DataView<TitlePresenter> {
        void showTitle(String title);

        void showSpeTitle(String title);

        void showContent(String content);

        Bundle getBundle();
    }

    /**
     * Only adds initialize from Initializable; TitleFragment reports nothing back to it.
     */
    interface TitlePresenter extends Initializable {

    }
}
