/*
 * Loads the practice page. initialize checks for a stored user, then fetches the index data
 * asynchronously and passes each non-null section of the response to the view, moving the
 * StatusView between loading, error, empty and hidden. The mini section is cached in a field
 * because onMiniClick later uses it to decide which page to open. The other click handlers forward
 * to the Navigator and keep no state.
 */
package com.sh.study.module.main;

import android.os.Bundle;

import com.sh.study.ApiUrls;
import com.sh.study.data.PracticeResponse;
import com.sh.study.data.model.PracticeBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.navigation.UserInfoManager;
import com.sh.study.other.http.SOkHttpClientManager;
import com.sh.study.retrofit.ApiService;
import com.sh.study.view.custom.StatusView;
import com.squareup.okhttp.Request;

public class PracticePresenterImpl implements MainContract.PracticePresenter {
    static final String TAG = PracticePresenterImpl.class.getSimpleName();

    /**
     * Null until a response containing mini arrives; onMiniClick does nothing while it is null.
     */
    private PracticeBean.Mini mini;

    private MainContract.PracticeView view;
    private Navigator navigator;

    /**
     * Casts the view to PracticeView and registers itself through setPresenter, so the view can
     * call initialize right after construction.
     */
    public PracticePresenterImpl(MainContract.BaseView practiceView, Navigator navigator) {
        view = (MainContract.PracticeView) practiceView;
        view.setPresenter(this);
        this.navigator = navigator;
    }

    @Override
    public void initialize() {
        // With no stored user no request is sent: login opens and the page is finished.
        if (UserInfoManager.getInstance().getUserInfo() == null) {
            navigator.openLogin();
            view.finishPage();
        } else {
            view.showStatus(StatusView.STATUS.LOADING);
            SOkHttpClientManager.getAsync(new ApiUrls().indexUrl, new SOkHttpClientManager.ResultCallback<PracticeResponse>() {
                @Override
                public void onError(Request request, Exception e) {
                    view.showStatus(StatusView.STATUS.ERROR);
                }

                @Override
                public void onResponse(PracticeResponse response) {
                    // A null res shows the empty status; the host check comes after it, so that
                    // status is set even when the activity is finishing.
                    if (response.res != null) {
                        // If the host activity is gone or finishing, the response is dropped and
                        // the status stays at LOADING.
                        if (view.getHostActivity() == null || view.getHostActivity().isFinishing()) {
                            return;
                        }
                        view.showStatus(StatusView.STATUS.INVISIBLE);
                        if (response.res.ads != null) {
                            view.showLoop(response.res.ads);
                        }
                        if (response.res.info != null) {
                            view.showScore(response.res.info);
                        }

                        if (response.res.mini != null) {
                            mini = response.res.mini;
                            view.showMini(response.res.mini);
                        }

                        if (response.res.special != null) {
                            view.showSpecials(response.res.special);
                        }
                    } else {
                        view.showStatus(StatusView.STATUS.NOTHING);
                    }
                }
            }, TAG);
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public ApiService getService() {
        return null;
    }

    @Override
    public void onSearchClick() {
        navigator.openSearch();
    }

    @Override
    public void onMiniClick() {
        // if_finish 1 opens the exam with an empty Bundle, and 2 opens the report with PAGE_ID set
        // to mini_id; any other value, or no loaded mini, does nothing.
        if (mini != null) {
            if ("1".equals(mini.if_finish)) {// 1 进入模考，2 查看报告
                navigator.openDoExam(new Bundle());
            } else if ("2".equals(mini.if_finish)) {
                Bundle bundle = new Bundle();
                bundle.putString("PAGE_ID", mini.mini_id);
                navigator.openReport(bundle);
            }
        }
    }

    @Override
    public void onHistoryClick() {
        navigator.openHistory();
    }

    @Override
    public void onSheetListClick() {
        navigator.openSheetList();
    }

    @Override
    public void openSpecial(PracticeBean.Special special) {
        // Only the special's id is passed; the second argument is always null from here.
        navigator.openSheetExam(special.id,null);
    }

}
