/*
 * Declares the contracts between the main screen's views and presenters. Each presenter pushes
 * data to its view through the View methods, and each view forwards user actions back through the
 * Presenter methods. MinePresenterImpl drives MineView and PracticePresenterImpl drives
 * PracticeView; both receive the view as a BaseView and cast it to the specific type, so the view
 * passed in must implement that subtype.
 */
package com.sh.study.module.main;

import android.app.Activity;

import com.sh.study.DataView;
import com.sh.study.Initializable;
import com.sh.study.data.model.LoopBean;
import com.sh.study.data.model.PracticeBean;
import com.sh.study.data.model.UserInfoBean;
import com.sh.study.retrofit.ApiService;

import java.util.List;

/**
 * <p>
 * Interface definitions for the main module.
 * </p>
 */
public interface MainContract {
    interface BasePresenter extends Initializable {
    }

    /**
     * Views receive their presenter through setPresenter from DataView.
     */
    interface BaseView extends DataView<BasePresenter> {
        /**
         * PracticePresenterImpl calls this after opening login when no user is stored;
         * PracticeFragment implements it by finishing its host activity.
         */
        void finishPage();
    }

    interface MineView extends BaseView {
        public void showUserInfo(UserInfoBean userInfoBean);

        public void showArea(String area);

        public void setLoggedIn(boolean state);

        public void showLoading(boolean state);

        public void showError(String msg);

        public void showAvatar(String url);
    }

    interface MinePresenter extends BasePresenter {
        public void openPersonInfo();

        @Override
        public void refresh();

        public void logout();

        void openLogin();

        void openRecord();
    }

    interface PracticePresenter extends BasePresenter {

        public void onSearchClick();

        public void openSpecial(PracticeBean.Special special);

        public void onHistoryClick();

        public void onSheetListClick();

        public ApiService getService();

        public void onMiniClick();
    }

    interface PracticeView extends BaseView {
        /**
         * PracticePresenterImpl checks this before rendering a response; a null or finishing
         * activity makes it drop the result.
         */
        public Activity getHostActivity();


        public void showScore(PracticeBean.Info info);

        public void showMini(PracticeBean.Mini mini);

        public void showLoop(List<LoopBean> loopBeens);

        public void showSpecials(List<PracticeBean.Special> list);

        @Override
        public void finishPage();
    }
}
