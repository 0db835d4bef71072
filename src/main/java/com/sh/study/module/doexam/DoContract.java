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
import com.sh.study.view.dialog.ExamDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Contracts between the exam screen, the per-question page and the material title page and their
 * presenters.
 */
public interface DoContract {
    /**
     * 考试页面的 Presenter
     */
    interface DoExamView extends TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, Initializable, AnswerCardPopWindow.Callback, ComitDialog.Callback, ExamDialog.Callback {
        /**
         * position is the sub-question page index given to OptionAdapter, or -1 for a question
         * without sub-questions.
         */
        void onOptionSelected(int position, PracticeDetailBean choiceBean, PracticeDetailBean.OptionBean optionBean);

        void pauseExam();

        void commitExam();

        void showAnswerCard();

        boolean isDraftMode();

        boolean isAnalysisMode();

        boolean hasNextQuestion();

        /**
         * Called when an answer or draft changes so it can be saved for the given paper and item.
         */
        void onAnswerChanged(int position, String paper_id, String item_id, String draft, String paper_miss_id, int status);

        void onPracticeChanged(PracticeDetailBean detailBean);
    }

    /**
     * 考试页面的 View
     */
    interface DoExamPresenter extends DataView<DoExamView> {
        Activity getActivity();

        void showPracticeDetail(PracticeDetailBean detailBean);

        void showTitle(String title);

        void showQuestionInfo(String title, String stem, String material, String explain, int status);

        void showQuestionList(ArrayList<PracticeDetailBean> list);

        void showQuestionPage(List<PracticeDetailBean> titles, int position);

        void showAnswerCard(boolean isDraftMode, List<PracticeDetailBean> detailBeens);

        void setTimeLeft(int time);

        void setDraftVisible(boolean visible);

        void setProgress(int positon);

        void setMoreVisible(boolean visible);

        /**
         * Bounds in pixels for the draggable split between material and questions.
         */
        void setSplitHeight(int minHeight, int maxHeight);

        ViewPager getViewPager();

        void showDraft();

        int getCurrentIndex();

        void hideDraft2();

        void showMore2();

        Intent getIntent2();

        void finishExam();

        boolean isDraftShown();
    }

    /**
     * 作答题目页面
     */
    interface DoView extends DataView<DoPresenter> {
        void showOptions(PracticeDetailBean practiceDetailBean);

        void showStem(String content, String order);

        void showSubQuestions(PracticeDetailBean detailBean);

        void showExplain(String explain);

        void showNext();

        void setCurrentItem(int position);

        void setIndexText(String text);

        Bundle getBundle();
    }

    /**
     * 作答页面 的Presenter
     */
    interface DoPresenter extends ViewPager.OnPageChangeListener, OptionAdapter.OnOptionSelectedListener, Initializable {

        /**
         * The question shown on this page.
         */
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
     * Needs only initialization; the title view reads everything else from getBundle.
     */
    interface TitlePresenter extends Initializable {

    }
}
