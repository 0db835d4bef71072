/*
 * Runs one exam page. It reads the launch Intent to choose an endpoint and parameters, loads a
 * paper, and flattens it on a worker thread into a pager list and an answer-card list, adding
 * section headers on sheet papers. It then tracks chosen options in a map keyed by question id,
 * runs a one-second clock and sends the answers as JSON. The constructor starts the load. After
 * that, page, option, tab and dialog callbacks drive the state. The commitType set by the last
 * dialog decides whether a send ends by opening the report. destroy unregisters from the bus, may
 * auto-save, and stops the clock.
 */
package com.sh.study.module.doexam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sh.study.ApiUrls;
import com.sh.study.adapter.AnswerCardAdapter;
import com.sh.study.data.BaseResponse;
import com.sh.study.data.CommitResponse;
import com.sh.study.data.MiniResponse;
import com.sh.study.data.model.PracticeDetailBean;
import com.sh.study.data.model.SheetCommit;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.bus.EventBus;
import com.sh.study.other.http.SOkHttpClientManager;
import com.sh.study.other.util.DisplayUtils;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.view.custom.StatusView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DoExamPresenter implements DoContract.DoExamPresenter {

    /**
     * Page types read from EXTRA_PAGE_TYPE. Each one picks the load branch in loadPaper, and MINI,
     * SHEET and SPECIAL also pick a submit branch. TYPE_QUESTION is always loaded in analysis
     * mode.
     */
    public static final int TYPE_MINI = 0;
    public static final int TYPE_SHEET = 1;
    public static final int TYPE_SPECIAL = 2;
    public static final int TYPE_QUESTION = 3;
    public static final int TYPE_CATEGORY = 4;
    /**
     * A commitType of MODE_SUBMIT opens the report after a successful send and blocks the
     * auto-save in destroy.
     */
    public static final int MODE_SUBMIT = 2;
    public static final int MODE_REVIEW = 3;
    public static final String EXTRA_PAGE_TYPE = "PAGE_TYPE";
    public static final String EXTRA_PAGE_ID = "PAGE_ID";
    public static final String EXTRA_RECORD_ID = "RECORD_ID";
    public static final String EXTRA_PAGE_TYPE_ANALYSIS = "PAGE_TYPE_ANALYSIS";
    public static final String EXTRA_PAGE_TYPE_ANALYSIS_ERROR = "PAGE_TYPE_ANALYSIS_ERROR";
    public static final String EXTRA_SHEET_TYPE = "SHEET_TYPE";
    final static String TAG = DoExamPresenter.class.getSimpleName();
    /**
     * Read from the Intent in loadPaper and forced true for TYPE_QUESTION. It is copied into every
     * bean and sub-question. It hides the exam tools and keeps the clock from starting after the
     * load.
     */
    public boolean isAnalysis;
    private Navigator navigator;
    private DoContract.DoExamView view;
    /**
     * The pager list. buildQuestionList inserts header beans into it, so its indexes match pager
     * positions and currentIndex.
     */
    private List<PracticeDetailBean> questions;
    /**
     * Keyed by question id. restoreAnswerState seeds an entry for each leaf question that has an
     * option list, with an empty answer_id when nothing was chosen. onOptionSelected overwrites
     * answer_id.
     */
    private HashMap<String, SheetCommit> answers = new HashMap<>();
    private Timer timer;
    /**
     * Seeded from the response's "time", raised by one per tick, and sent as "time" on submit.
     */
    private int elapsedSeconds = 0;
    private TickTask tickTask;
    /**
     * Sent as the submit "type" field. Defaults to 1 and is overwritten by every showDialog call;
     * a value of MODE_SUBMIT also suppresses the auto-save in destroy.
     */
    private int commitType = 1;
    private int pageType = TYPE_MINI;
    /**
     * Set only by onPageSelected. It indexes questions, which includes headers, not flatQuestions.
     */
    private int currentIndex;
    private String recordId, pageId;
    private String sheetType;
    /**
     * questionCount is the size of flatQuestions, headers included. limitSeconds comes from
     * "dotime" and is compared for equality on each tick. So with limit 0, or an elapsed value
     * already past the limit, the tick never opens the dialog.
     */
    private int questionCount, limitSeconds;
    /**
     * Set by the first option pick in this session. The auto-save in destroy requires it.
     */
    private boolean hasAnswered = false;
    /**
     * One header per distinct typeid, in order of first appearance. These become the section tabs,
     * and tabIndex is a header's place here.
     */
    private ArrayList<PracticeDetailBean> typeHeaders = new ArrayList<>();
    /**
     * Headers plus leaf questions (sub-questions expanded, materials themselves left out), in
     * answer-card order. A bean's answerPosition is its index here.
     */
    private ArrayList<PracticeDetailBean> flatQuestions = new ArrayList<>();
    /**
     * Maps typeid to its header. It stops a second header for the same section and maps a page to
     * its tab.
     */
    private HashMap<String, PracticeDetailBean> typeHeaderMap = new HashMap<>();
    /**
     * True from the start of a send until either callback fires. submitAnswers returns at once
     * while it is set.
     */
    private boolean submitting = false;

    /**
     * setPresenter runs before loadPaper so the view is wired when the request starts. Bus
     * registration is undone in destroy.
     */
    public DoExamPresenter(DoContract.DoExamView view, Navigator navigator) {
        this.navigator = navigator;
        this.view = view;
        this.view.setPresenter(this);
        EventBus.getInstance().register(this);
        loadPaper();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadPaper() {
        // The loading state stays until buildQuestionList hides it or a callback shows ERROR or
        // NOTHING.
        view.showStatus(StatusView.STATUS.LOADING);
        Intent intent = view.getExamIntent();
        String url = "";
        HashMap<String, String> param = new HashMap<>();
        // The error flag matters only in analysis mode, where it swaps each endpoint for its
        // error-only variant.
        isAnalysis = intent.getBooleanExtra(EXTRA_PAGE_TYPE_ANALYSIS, false);
        boolean isAnalysisError = intent.getBooleanExtra(EXTRA_PAGE_TYPE_ANALYSIS_ERROR, false);
        pageType = intent.getIntExtra(EXTRA_PAGE_TYPE, TYPE_MINI);
        // Sheet papers send sheet_id, plus question_count_id when a record id came in, in both
        // modes. pageId and recordId are kept for submit and the report.
        if (pageType == TYPE_SHEET) {
            pageId = intent.getStringExtra(EXTRA_PAGE_ID);
            param.put("sheet_id", pageId);
            recordId = intent.getStringExtra(EXTRA_RECORD_ID);
            if (!TextUtils.isEmpty(recordId)) {
                param.put("question_count_id", recordId);
            }

            if (isAnalysis)
                url = isAnalysisError ? new ApiUrls().indexQuestionErrorUrl : new ApiUrls().indexQuestionUrl;
            else
                url = new ApiUrls().indexQuestionListUrl;
        } else if (pageType == TYPE_MINI) {
            // Mini papers send the page id as "mini_id" in analysis and as "id" in exam mode.
            // pageId is not set here; onResponse takes it from mini_id.
            if (isAnalysis) {
                url = isAnalysisError ? new ApiUrls().miniQuestionErrorUrl : new ApiUrls().miniQuestionUrl;
                param.put("mini_id", intent.getStringExtra(EXTRA_PAGE_ID));
            } else {
                url = new ApiUrls().miniIndexUrl;
                param.put("id", intent.getStringExtra(EXTRA_PAGE_ID));
            }
        } else if (pageType == TYPE_SPECIAL) {
            // sheetType is kept for the report bundle. In exam mode empty type or id values are
            // left out of the request.
            sheetType = intent.getStringExtra(EXTRA_SHEET_TYPE);
            if (isAnalysis) {
                url = isAnalysisError ? new ApiUrls().specialQuestionErrorUrl : new ApiUrls().specialQuestionUrl;
                param.put("special_id", intent.getStringExtra(EXTRA_PAGE_ID));
            } else {
                url = new ApiUrls().specialIndexUrl;
                pageId = intent.getStringExtra(EXTRA_PAGE_ID);
                if (!TextUtils.isEmpty(sheetType)) {
                    param.put("type", sheetType);
                }
                if (!TextUtils.isEmpty(pageId)) {
                    param.put("id", pageId);
                }
            }
        } else if (pageType == TYPE_QUESTION) {
            pageId = intent.getStringExtra(EXTRA_PAGE_ID);
            url = new ApiUrls().questionByIdUrl;
            param.put("id", pageId);
            isAnalysis = true;
        } else if (pageType == TYPE_CATEGORY) {
            // Category pages send the page-id extra under the "type" key.
            url = new ApiUrls().collectIndexUrl;
            param.put("type", intent.getStringExtra(EXTRA_PAGE_ID));
        }
        // Called after every branch, so TYPE_QUESTION's forced analysis also hides the tools.
        view.setExamToolsHidden(isAnalysis);
        SOkHttpClientManager.post(url, new SOkHttpClientManager.ResultCallback<MiniResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                view.showStatus(StatusView.STATUS.ERROR);
            }

            @Override
            public void onResponse(MiniResponse response) {
                // A missing response or res shows NOTHING, and questions stays null. That null
                // keeps destroy from auto-saving and makes isCollected return false.
                if (response != null && response.res != null) {

                    questions = response.res.list;
                    // Each value is parsed in its own try block, so an empty "time" (a fresh paper)
                    // still lets "dotime" set the limit. A value that fails keeps its earlier value
                    // (0 on first load).
                    try {
                        elapsedSeconds = Integer.valueOf(response.res.time);
                    } catch (Exception ignored) {
                    }
                    try {
                        limitSeconds = Integer.valueOf(response.res.dotime);
                    } catch (Exception ignored) {
                    }

                    // These ids from the response replace the Intent values and are what
                    // submitAnswers and the report use.
                    if (pageType == TYPE_MINI) {
                        pageId = response.res.mini_id;
                    }
                    if (pageType == TYPE_SPECIAL) {
                        recordId = response.res.question_ids;
                    }
                    // Flattening runs off the main thread. buildQuestionList posts its view calls
                    // back through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            buildQuestionList();
                        }
                    }).start();
                } else {
                    view.showStatus(StatusView.STATUS.NOTHING);
                }
            }
        }, TAG, param);
    }

    /**
     * Called at the start of every send from submitAnswers. The timer stays stopped here: a send
     * hands the exam in or leaves the page.
     */
    @Override
    public void prepareSubmit() {
        view.hideCommitDialog();
        stopTimer();
    }

    @Override
    public void pauseExam() {
        // The second count excludes headers. For example, 10 flat entries with 2 headers show 8
        // questions.
        view.showPauseDialog(answeredCount(), questionCount - typeHeaders.size());
        stopTimer();
    }

    @Override
    public void resumeTimer() {
        startTimer();
    }

    @Override
    public void showAnswerSheet() {
        view.showAnswerCard(isAnalysis, flatQuestions);
    }

    /**
     * index is -1 for a standalone question, or the sub-question's place in the current material
     * as forwarded by PracticeItemPresenter. The pick is recorded, the card entry is marked, and
     * the pager may advance. On the final page the submit dialog opens.
     */
    @Override
    public void onOptionSelected(int index, PracticeDetailBean mPracticeBean, PracticeDetailBean.OptionBean option) {
        if (mPracticeBean != null) {
            hasAnswered = true;
            SheetCommit sheetCommit;
            // An existing entry is reused and only its answer_id and id are rewritten, so a
            // re-pick replaces the earlier choice.
            if (answers.containsKey(mPracticeBean.id)) {
                sheetCommit = answers.get(mPracticeBean.id);
            } else {
                sheetCommit = new SheetCommit();
            }
            sheetCommit.answer_id = option.id;
            sheetCommit.id = mPracticeBean.id;
            answers.put(mPracticeBean.id, sheetCommit);

            // answerPosition indexes flatQuestions. State 1 is the same value restoreAnswerState
            // treats as an already-chosen answer.
            if (mPracticeBean.answerPosition < flatQuestions.size()) {
                flatQuestions.get(mPracticeBean.answerPosition).state = 1;
            }

            // The next page comes from the view's own position, not from currentIndex.
            int nextIndex = view.getCurrentIndex() + 1;
            // A sub-question moves the paper on only from its material's last one; the split pages
            // through the others.
            if (index == -1 || index == questions.get(currentIndex).sub.size() - 1) {
                // For a material with 3 sub-questions, picks at index 0 and 1 stay on the page,
                // and a pick at index 2 moves to nextIndex.
                view.setCurrentItem(nextIndex);
            }
            // With 12 pages, currentIndex 11 is the last one. The dialog opens under the same
            // condition that advanced the pager.
            if (currentIndex == questions.size() - 1) {
                //最后一题
                if (index == -1) {
                    showSubmitDialog(MODE_SUBMIT);
                } else if (index == questions.get(currentIndex).sub.size() - 1) {
                    showSubmitDialog(MODE_SUBMIT);
                }
            }
        }
    }

    @Override
    public void showSubmitDialog(final int mCommitType) {
        // The wording depends only on whether any question is answered, not on how many remain.
        showDialog(mCommitType, "交卷", "再看看", "提示", (answeredCount() == 0) ? "一道题都没做，是否提交查看解析。" : "您还有题没做，确认要交卷吗？", 1);
    }

    /**
     * commitType is stored before the dialog shows, so a later confirm sends this value. The clock
     * stops while the dialog is up, and onCancel restarts it.
     */
    @Override
    public void showDialog(int mCommitType, String positive, String negative, String title, String content, int index) {
        this.commitType = mCommitType;
        stopTimer();
        view.showCommitDialog(content, positive, negative, title, index);
    }

    @Override
    public void showQuestion(PracticeDetailBean mPracticeDetailBean) {
        view.showPracticeDetail(mPracticeDetailBean);
    }

    /**
     * For a sub-question, posts a bus message with what 4 and its childPosition after 300 ms on
     * the pager's handler. Every registered PracticeItemPresenter receives it and moves its inner
     * pager to that index.
     */
    @Override
    public void notifyChildIndex(final PracticeDetailBean mPracticeDetailBean) {
        if (mPracticeDetailBean.childPosition != -1) {
            view.getViewPager().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", mPracticeDetailBean.childPosition);
                    Message message = new Message();
                    message.what = 4;
                    message.setData(bundle);
                    EventBus.getInstance().post(message);
                }
            }, 300);
        }
    }

    /**
     * Assigns each bean its pager position, answerPosition (index in flatQuestions, headers
     * counted) and showPosition (displayed number, headers not counted). On sheet papers it
     * inserts a header before the first question of each new typeid.
     */
    private void buildQuestionList() {
        if (questions != null) {
            int viewIndex = 0;
            int showIndex = 0;
            int realIndex = 0;
            for (int i = 0; i < questions.size(); i++) {
                PracticeDetailBean mBean = questions.get(i);
                mBean.isAnalysis = isAnalysis;
                // The header is inserted at i, which pushes the current bean to i+1. The next pass
                // reaches it there, and since its typeid is now mapped, it takes the else branch.
                // For [A(t1), B(t1), C(t2)] the list becomes [H1, A, B, H2, C], with C at
                // answerPosition 4 and showPosition 2.
                if (pageType == TYPE_SHEET && !TextUtils.isEmpty(mBean.typeid) && !typeHeaderMap.containsKey(mBean.typeid)) {
                    PracticeDetailBean header = new PracticeDetailBean();
                    header.typeid = mBean.typeid;
                    header.copyData(mBean);
                    header.content = "根据题目要求";
                    header.viewType = AnswerCardAdapter.TYPE_SPECIAL;
                    // The title and content depend on which of PracticeItemPresenter's five typeid
                    // constants matches. Any other typeid keeps the default content and no title.
                    if (PracticeItemPresenter.TYPEID_COMMON.equals(mBean.typeid)) {
                        header.title = "常识";
                        header.content = "常识判断";
                    }
                    if (PracticeItemPresenter.TYPEID_LANGUAGE.equals(mBean.typeid)) {
                        header.title = "言语";
                        header.content = "言语理解";
                    }
                    if (PracticeItemPresenter.TYPEID_QUANTITY.equals(mBean.typeid)) {
                        header.title = "数量";
                        header.content = "数量关系";
                    }
                    if (PracticeItemPresenter.TYPEID_LOGIC.equals(mBean.typeid)) {
                        header.title = "逻辑";
                        header.content = "逻辑判断";
                    }
                    if (PracticeItemPresenter.TYPEID_MATERIAL.equals(mBean.typeid)) {
                        header.title = "资料";
                        header.content = "资料分析";
                    }
                    questions.add(i, header);
                    header.position = i;
                    header.answerPosition = realIndex;
                    header.tabIndex = viewIndex;
                    typeHeaders.add(header);
                    flatQuestions.add(header);
                    typeHeaderMap.put(mBean.typeid, header);
                    viewIndex++;
                    realIndex++;
                } else {
                    mBean.position = i;
                    mBean.childPosition = -1;
                    // Sub-questions share their material's pager position i and get their own
                    // childPosition, answerPosition and showPosition. The material bean itself
                    // gets neither an answerPosition nor a card entry.
                    if (mBean.sub != null && mBean.sub.size() != 0) {
                        for (int j = 0; j < mBean.sub.size(); j++) {
                            mBean.sub.get(j).position = i;
                            mBean.sub.get(j).childPosition = j;
                            mBean.sub.get(j).isAnalysis = isAnalysis;
                            mBean.sub.get(j).answerPosition = realIndex;
                            mBean.sub.get(j).showPosition = showIndex;
                            restoreAnswerState(mBean.sub.get(j));
                            flatQuestions.add(mBean.sub.get(j));
                            showIndex++;
                            realIndex++;
                        }
                    } else {
                        mBean.answerPosition = realIndex;
                        mBean.showPosition = showIndex;
                        restoreAnswerState(mBean);
                        flatQuestions.add(mBean);
                        showIndex++;
                        realIndex++;
                    }
                }
            }
            // This count includes headers. Later users subtract typeHeaders.size() to get the
            // question total.
            questionCount = flatQuestions.size();
            // The UI step is skipped when there is no activity or it is finishing.
            if (view.getActivity() != null && !view.getActivity().isFinishing()) {
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.showStatus(StatusView.STATUS.INVISIBLE);
                        view.showQuestionPage(questions, flatQuestions.size() - typeHeaders.size());
                        if (typeHeaders.size() > 0) {
                            view.showSectionTabs(typeHeaders);
                        }
                        if (questions != null && questions.size() > 0) {
                            // The more button is hidden when the first page is a section header.
                            view.setMoreVisible(questions.get(0).viewType != AnswerCardAdapter.TYPE_SPECIAL);
                        }
                        // The clock runs only in exam mode.
                        if (!isAnalysis)
                            startTimer();
                    }
                });

            }
        }
    }

    /**
     * Rebuilds display states from server data and seeds this question's answers entry. In
     * analysis mode, a right answer (isright "1") sets state 3 on the bean and on options matching
     * cdata or flagged cdata "1". A wrong answer sets bean state 2, option state 3 where id equals
     * cdata, and option state 2 where id equals sdata.
     */
    private void restoreAnswerState(PracticeDetailBean mBean) {
        if (mBean == null || mBean.answer == null)
            return;
        for (int k = 0; k < mBean.answer.size(); k++) {
            if (isAnalysis) {
                if (TextUtils.equals("1", mBean.isright)) {
                    if (TextUtils.equals(mBean.answer.get(k).id, mBean.cdata) || TextUtils.equals(mBean.answer.get(k).cdata, "1")) {
                        mBean.answer.get(k).state = 3;
                    }
                    mBean.state = 3;
                } else {
                    mBean.state = 2;
                    if (TextUtils.equals(mBean.answer.get(k).id, mBean.cdata)) {
                        mBean.answer.get(k).state = 3;
                    }
                    if (TextUtils.equals(mBean.answer.get(k).id, mBean.sdata)) {
                        mBean.answer.get(k).state = 2;
                    }
                }

            } else {
                // In exam mode, an option already at state 1 marks the bean as chosen and becomes
                // rightAnswer. If several options match, the last one wins.
                if (mBean.answer.get(k).state == 1) {
                    mBean.state = 1;
                    mBean.rightAnswer = mBean.answer.get(k);
                }
            }
        }
        // The entry replaces any existing one for this id. In analysis mode the bean state is 2 or
        // 3, so answer_id is always empty there.
        SheetCommit sheet = new SheetCommit();
        if (mBean.state == 1) {
            sheet.answer_id = mBean.rightAnswer.id;
            sheet.id = mBean.id;
        } else {
            sheet.answer_id = "";
            sheet.id = mBean.id;
        }
        answers.put(mBean.id, sheet);
    }

    /**
     * Leaving the page auto-saves with the current commitType when not in analysis, the paper has
     * loaded, no submit dialog has set MODE_SUBMIT, and an option was picked this session. The
     * clock stops last, so no tick outlives the page.
     */
    @Override
    public void destroy() {
        EventBus.getInstance().unregister(this);
        if (!isAnalysis && questions != null && commitType != MODE_SUBMIT && hasAnswered) {
            submitAnswers(1);
        }
        stopTimer();
    }

    /**
     * A cancelled java.util.Timer cannot be rescheduled. Both fields are nulled so startTimer
     * builds a new pair.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            tickTask.cancel();
            timer = null;
            tickTask = null;
        }
    }

    /**
     * The null check makes repeated calls no-ops, so only one clock runs. The delay of 0 makes the
     * first tick immediate: resuming at 30 seconds shows 31 at once.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            tickTask = new TickTask();
            timer.schedule(tickTask, 0, 1000);
        }
    }

    /**
     * Questions with a chosen option; answers also holds the unanswered ones, with an empty answer_id.
     */
    private int answeredCount() {
        int done = 0;
        for (SheetCommit sheetCommit : answers.values()) {
            if (!TextUtils.isEmpty(sheetCommit.answer_id)) {
                done++;
            }
        }
        return done;
    }

    @Override
    public boolean hasAnswers() {
        return answers.size() > 0;
    }

    /**
     * Skips section headers (viewType 1) and questions without an id. Only collectAddUrl is
     * called. On success the local is_collect flag of the question sent is flipped from its
     * previous value and a matching toast is shown.
     */
    @Override
    public void toggleCollect() {
        // Also covers a currentIndex past the list, which onPageSelected can store.
        if (questions != null && currentIndex < questions.size() && questions.get(currentIndex).viewType != AnswerCardAdapter.TYPE_SPECIAL) {
            if (TextUtils.isEmpty(questions.get(currentIndex).id)) {
                return;
            }
            final PracticeDetailBean question = questions.get(currentIndex);
            HashMap<String, String> param = new HashMap<>();
            param.put("qid", question.id);
            SOkHttpClientManager.post(new ApiUrls().collectAddUrl, new SOkHttpClientManager.ResultCallback<BaseResponse>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(BaseResponse response) {
                    if (response != null && response.state == 0) {
                        if (TextUtils.equals(question.is_collect, "0")) {
                            question.is_collect = "1";
                            ToastUtils.show("收藏成功");
                        } else {
                            question.is_collect = "0";
                            ToastUtils.show("取消收藏成功");
                        }
                    }
                }
            }, TAG, param);
        }
    }

    /**
     * The argument only chooses between closeExam (0) and sending (anything else). The sent "type"
     * is the commitType field. The submitting flag drops calls made while a request is pending.
     */
    @Override
    public void submitAnswers(int commitType) {
        if (submitting)
            return;
        if (commitType == 0) {
            view.closeExam();
        } else {
            String url = "";
            HashMap<String, String> param = new HashMap<>();
            // The whole map is serialized by Gson: question ids map to SheetCommit objects.
            param.put("answer", new Gson().toJson(answers));
            param.put("type", String.valueOf(this.commitType));
            param.put("time", String.valueOf(elapsedSeconds));
            if (pageType == TYPE_MINI) {
                url = new ApiUrls().miniAddLearnUrl;
            } else if (pageType == TYPE_SHEET) {
                param.put("sheet_id", pageId);
                if (!TextUtils.isEmpty(recordId)) {
                    param.put("question_count_id", recordId);
                }
                url = new ApiUrls().indexAddLearnUrl;
            } else if (pageType == TYPE_SPECIAL) {
                url = new ApiUrls().specialAddLearnUrl;
                param.put("question_ids", recordId);
            }
            // The flag is set before any view call, so a second confirm arriving during the
            // request is dropped.
            submitting = true;
            prepareSubmit();
            view.hideAnswerCard();
            view.showStatus(StatusView.STATUS.LOADING);
            SOkHttpClientManager.post(url, new SOkHttpClientManager.ResultCallback<CommitResponse>() {
                @Override
                public void onError(Request request, Exception e) {
                    submitting = false;
                    view.showStatus(StatusView.STATUS.ERROR);
                }

                @Override
                public void onResponse(CommitResponse response) {
                    // NOTHING is shown first. Only the successful report path then switches to
                    // INVISIBLE.
                    view.showStatus(StatusView.STATUS.NOTHING);
                    submitting = false;
                    // The report opens only for a MODE_SUBMIT commit while the page is not
                    // closing (isClosing answers isFinishing). Special and sheet papers take
                    // their ids for the report from the response first.
                    if (DoExamPresenter.this.commitType == MODE_SUBMIT && !view.isClosing()) {
                        if (pageType == TYPE_SPECIAL && response.res != null) {
                            pageId = response.res.special_id;
                        }
                        if (pageType == TYPE_SHEET && response.res != null) {
                            recordId = response.res.question_count_id;
                        }
                        if (response.state == 0) {
                            view.showStatus(StatusView.STATUS.INVISIBLE);
                            Bundle bundle = new Bundle();
                            bundle.putString(DoExamPresenter.EXTRA_PAGE_ID, pageId);
                            if (!TextUtils.isEmpty(recordId))
                                bundle.putString(DoExamPresenter.EXTRA_RECORD_ID, recordId);
                            if (!TextUtils.isEmpty(sheetType))
                                bundle.putString(DoExamPresenter.EXTRA_SHEET_TYPE, sheetType);
                            bundle.putInt(DoExamPresenter.EXTRA_PAGE_TYPE, pageType);
                            navigator.openReport(bundle);
                            view.closeExam();
                        }
                    }
                }
            }, TAG, param);
        }
    }

    /**
     * On sheet papers, a tab jumps to its header page only when its section differs from the
     * current page's. So selectTab from onPageSelected, which picks the tab matching the page,
     * leaves the page in place.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (pageType == TYPE_SHEET) {
            int position = tab.getPosition();
            if (position < typeHeaders.size() && !TextUtils.equals(typeHeaders.get(position).typeid, questions.get(currentIndex).typeid)) {
                view.showPracticeDetail(typeHeaders.get(position));
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * currentIndex is stored before the range check. Sheet pages then sync the section tab and the
     * more button.
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        if (questions != null && position < questions.size()) {
            PracticeDetailBean bean = questions.get(position);
            if (pageType == DoExamPresenter.TYPE_SHEET) {
                if (bean != null && typeHeaderMap.get(bean.typeid) != null) {
                    view.selectTab(typeHeaderMap.get(bean.typeid).tabIndex);
                }
                view.setMoreVisible(bean.viewType != AnswerCardAdapter.TYPE_SPECIAL);
            }


        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean isAnalysisMode() {
        return isAnalysis;
    }

    @Override
    public boolean isCollected() {
        return questions == null ? false : TextUtils.equals(questions.get(currentIndex).is_collect, "1");
    }

    /**
     * The code becomes the commitType sent by a later confirm.
     */
    @Override
    public void onCommit(int code) {
        showSubmitDialog(code);
    }

    @Override
    public void onCardSelected(PracticeDetailBean selected) {
        showQuestion(selected);
    }

    /**
     * A requestCode of 0 closes the exam without sending. Any other value sends the answers with
     * the stored commitType.
     */
    @Override
    public void onConfirm(int requestCode) {
        submitAnswers(requestCode);
    }

    @Override
    public void onCancel() {
        view.hideCommitDialog();
        resumeTimer();
    }

    @Override
    public void onCollect() {
        toggleCollect();
    }

    @Override
    public void onShare() {
        // The shared text is sharePageUrl followed directly by the current page's question id.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, new ApiUrls().sharePageUrl + questions.get(currentIndex).id);
        view.getActivity().startActivity(Intent.createChooser(share, null));
    }

    /**
     * Runs on the Timer's thread and only posts a message, so the count and view updates happen in
     * tickHandler.
     */
    private class TickTask extends TimerTask {
        @Override
        public void run() {
            Message msg = Message.obtain();
            tickHandler.sendMessage(msg);
        }
    }

    /**
     * Built with no Looper argument, so it handles ticks on the thread that created the presenter.
     * A tick that reaches limitSeconds opens the submit dialog in place of showing the time, and
     * that dialog stops the clock.
     */
    final Handler tickHandler = new Handler() {
        public void handleMessage(Message msg) {
            elapsedSeconds += 1;
            if (elapsedSeconds == limitSeconds) {
                showSubmitDialog(MODE_SUBMIT);
            } else {
                view.showTime(DisplayUtils.formatSeconds(elapsedSeconds));
            }
            super.handleMessage(msg);
        }
    };


}
