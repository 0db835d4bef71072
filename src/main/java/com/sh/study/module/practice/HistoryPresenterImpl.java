/*
 * Loads the history list once on construction and, when an entry is clicked, opens either an exam
 * page or a report page. The constructor registers itself with the view before initialize runs, so
 * the view already holds its presenter when status and list updates arrive. The request goes
 * through SOkHttpClientManager tagged with TAG. Its callback only sets the view's status and hands
 * over the list; nothing is kept here.
 */
package com.sh.study.module.practice;

import android.os.Bundle;
import android.text.TextUtils;

import com.sh.study.ApiUrls;
import com.sh.study.data.HistoryResponse;
import com.sh.study.data.model.HistoryBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.http.SOkHttpClientManager;
import com.sh.study.view.custom.StatusView;
import com.squareup.okhttp.Request;

public class HistoryPresenterImpl implements HistoryContract.HistoryPresenter {

    private HistoryContract.HistoryView view;
    static final String TAG = HistoryPresenterImpl.class.getSimpleName();
    Navigator router;

    public HistoryPresenterImpl(HistoryContract.HistoryView view, Navigator router) {
        this.view = view;
        this.router = router;
        this.view.setPresenter(this);
        initialize();
    }

    @Override
    public void initialize() {
        view.showStatus(StatusView.STATUS.LOADING);
        ApiUrls urls = new ApiUrls();

        SOkHttpClientManager.requestAsync(urls.miniHistoryUrl, new SOkHttpClientManager.ResultCallback<HistoryResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                view.showStatus(StatusView.STATUS.ERROR);
            }

            @Override
            public void onResponse(HistoryResponse response) {
                // A missing response, body or list shows the empty state. An empty but non-null
                // list passes this check and is shown as is.
                if (response == null || response.res == null || response.res.list == null) {
                    view.showStatus(StatusView.STATUS.NOTHING);
                    return;
                }
                view.showStatus(StatusView.STATUS.INVISIBLE);
                view.showHistory(response.res.list);
            }
        }, TAG);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onItemClick(HistoryBean bean) {
        Bundle bundle = new Bundle();
        // Entries whose type is the string "1" reopen the exam page. Every other type, including
        // null, goes to the report page. Both routes pass the entry's mini_id under PAGE_ID.
        if (TextUtils.equals(bean.type, "1")) {
            bundle.putString("PAGE_ID", bean.mini_id);
            router.openDoExam(bundle);
        } else {
            bundle.putString("PAGE_ID", bean.mini_id);
            router.openReport(bundle);
        }
    }


}
