/*
 * Fetches a practice report chosen by the launching intent and opens the analysis screen from it.
 * The constructor runs initialize at once, which picks one of three report URLs and parameter sets
 * by the PAGE_TYPE extra and fires an async request. A successful reply is saved in reportBean and
 * shown together with pageType. The two start methods read that saved bean and the same pageType
 * to build the analysis call, so they do nothing until the reply has arrived.
 */
package com.sh.study.module.practice;

import android.content.Intent;
import android.text.TextUtils;

import com.sh.study.ApiUrls;
import com.sh.study.data.ReportResponse;
import com.sh.study.data.model.ReportBean;
import com.sh.study.module.doexam.DoExamPresenter;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.http.SOkHttpClientManager;
import com.sh.study.view.custom.StatusView;
import com.squareup.okhttp.Request;

import java.util.HashMap;

public class ReportPresenterImpl implements ReportContract.ReportPresenter {

    private ReportContract.ReportView view;
    private Navigator router;
    /**
     * Null until a reply with a body arrives; both start methods check it.
     */
    private ReportBean reportBean;

    static final String TAG = ReportPresenterImpl.class.getSimpleName();
    /**
     * Set in initialize and reused by showReport and both start methods.
     */
    private int pageType;

    public ReportPresenterImpl(ReportContract.ReportView view, Navigator router) {
        this.router = router;
        this.view = view;
        // The presenter must be set before initialize runs, since initialize reads the view's
        // intent and updates its status.
        this.view.setPresenter(ReportPresenterImpl.this);
        initialize();
    }

    @Override
    public void initialize() {
        final Intent intent = view.getReportIntent();
        String url = null;
        HashMap<String, String> param = new HashMap<>();
        // A missing PAGE_TYPE extra falls back to the mini report.
        pageType = intent.getIntExtra("PAGE_TYPE", DoExamPresenter.TYPE_MINI);
        if (pageType == DoExamPresenter.TYPE_SHEET) {
            url = new ApiUrls().indexReportUrl;
            param.put("sheet_id", intent.getStringExtra("PAGE_ID"));
            // The RECORD_ID extra is sent under the key question_count_id, alongside the sheet id.
            param.put("question_count_id", intent.getStringExtra("RECORD_ID"));
        }
        // 专项练习
        else if (pageType == DoExamPresenter.TYPE_SPECIAL) {
            url = new ApiUrls().specialReportUrl;
            param.put("special_id", intent.getStringExtra("PAGE_ID"));
        }
        else {
            url = new ApiUrls().miniReportUrl;
            // An empty or missing PAGE_ID sends no mini_id at all, rather than an empty value.
            if (!TextUtils.isEmpty(intent.getStringExtra("PAGE_ID"))) {
                param.put("mini_id", intent.getStringExtra("PAGE_ID"));
            }
        }
        view.showStatus(StatusView.STATUS.LOADING);

        SOkHttpClientManager.requestAsync(url, new SOkHttpClientManager.ResultCallback<ReportResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                view.showStatus(StatusView.STATUS.ERROR);
            }

            @Override
            public void onResponse(ReportResponse response) {
                // A reply without res shows the empty state and leaves any earlier reportBean in
                // place.
                if (response == null || response.res == null) {
                    view.showStatus(StatusView.STATUS.NOTHING);
                    return;
                }
                reportBean = response.res;
                view.showStatus(StatusView.STATUS.INVISIBLE);
                view.showReport(response.res, pageType);

            }
        }, TAG, param);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void startPractice() {
        // The id must match the page type: sheet_id plus question_count_id for 1, mini_id for 0,
        // special_id for 2. Any other type loads the mini report but starts nothing here. false
        // asks for every question.
        if (reportBean != null && reportBean.info != null) {
            if (pageType == DoExamPresenter.TYPE_SHEET) {
                router.openAnalysis(reportBean.info.sheet_id, reportBean.info.question_count_id, false, pageType);
            } else if (pageType == DoExamPresenter.TYPE_MINI) {
                router.openAnalysis(reportBean.info.mini_id, null, false, pageType);
            } else if (pageType == DoExamPresenter.TYPE_SPECIAL) {
                router.openAnalysis(reportBean.info.special_id, null, false, pageType);
            }
        }
    }

    @Override
    public void startPracticeAll() {
        // Same mapping as startPractice; true asks for the wrongly answered questions only.
        if (reportBean != null && reportBean.info != null) {
            if (pageType == DoExamPresenter.TYPE_SHEET) {
                router.openAnalysis(reportBean.info.sheet_id, reportBean.info.question_count_id, true, pageType);
            } else if (pageType == DoExamPresenter.TYPE_MINI) {
                router.openAnalysis(reportBean.info.mini_id, null, true, pageType);
            } else if (pageType == DoExamPresenter.TYPE_SPECIAL) {
                router.openAnalysis(reportBean.info.special_id, null, true, pageType);
            }
        }
    }
}
