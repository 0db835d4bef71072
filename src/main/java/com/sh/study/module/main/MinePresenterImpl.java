/*
 * The presenter attaches itself to the view and to the EventBus when constructed; initialize then
 * fills the view from UserInfoManager. While registered, bus messages update the area or avatar,
 * and refresh ends that registration. Logout sends an asynchronous request and clears local user
 * data only when the server reports success, with a loading indicator shown around the call.
 */
package com.sh.study.module.main;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.sh.study.ApiUrls;
import com.sh.study.R;
import com.sh.study.StudyApplication;
import com.sh.study.data.BaseResponse;
import com.sh.study.data.model.AreaBean;
import com.sh.study.data.model.UserInfoBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.navigation.UserInfoManager;
import com.sh.study.other.bus.EventBus;
import com.sh.study.other.http.SOkHttpClientManager;
import com.squareup.okhttp.Request;
import com.squareup.otto.Subscribe;

/**
 * Shows the stored user info on the mine view, follows area and avatar changes on the event bus
 * and handles logout.
 */
public class MinePresenterImpl implements MainContract.MinePresenter {

    static final String TAG = MinePresenterImpl.class.getSimpleName();
    /**
     * Cast from the BaseView passed to the constructor; a view that is not a MineView throws
     * ClassCastException there.
     */
    private MainContract.MineView mView;

    private Navigator mNavigator;

    public MinePresenterImpl(MainContract.BaseView mineView, Navigator navigator) {
        this.mView = (MainContract.MineView) mineView;
        mView.setPresenter(this);
        this.mNavigator = navigator;
        // Registration lets the @Subscribe onMessage method receive posted Message objects until
        // refresh unregisters this presenter.
        EventBus.getInstance().register(this);
    }

    @Override
    public void initialize() {
        UserInfoBean data = UserInfoManager.getInstance().getUserInfo();
        // The logged-in state is set even when no user is stored; the remaining calls run only for
        // a stored user, and showArea receives data.city even when it is null.
        mView.setLoggedIn(data != null);
        if (data != null) {
            mView.showUserInfo(data);
            if (data.avatar != null) {
                mView.showAvatar(data.avatar);
            }
            mView.showArea(data.city);
        }
    }

    @Override
    public void openPersonInfo() {
        // Does nothing when no user is stored.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            mNavigator.openMyInfo();
        }
    }

    @Subscribe
    public void onMessage(Message message) {
        switch (message.what) {
            // what == 1 carries an AreaBean under "data". A missing extra throws
            // NullPointerException on area.title.
            case 1:
                Bundle bundle = message.getData();
                AreaBean area = bundle.getParcelable("data");
                mView.showArea(area.title);
                break;
            // what == 2 re-reads the avatar from UserInfoManager rather than from the message, and
            // skips a null or empty value; any other what value is ignored.
            case 2:
                UserInfoBean data = UserInfoManager.getInstance().getUserInfo();
                if (data != null && data.avatar != null && !TextUtils.isEmpty(data.avatar)) {
                    mView.showAvatar(data.avatar);
                }
                break;
        }
    }

    @Override
    public void refresh() {
        // After this call the presenter no longer receives area or avatar messages.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void logout() {
        // Both callbacks hide the loading indicator before any other update, so each completion
        // path clears it.
        mView.showLoading(true);
        SOkHttpClientManager.requestAsync(new ApiUrls().logoutUrl, new SOkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                mView.showLoading(false);
                mView.showError(mNavigator.getString(R.string.net_error));
            }

            @Override
            public void onResponse(BaseResponse response) {
                mView.showLoading(false);
                // Local state is cleared only when state == 0. Any other state shows the server's
                // errmsg, and a null response the network error; the user stays logged in.
                if (response != null && response.state == 0) {
                    UserInfoManager.getInstance().clearUserInfo();
                    mView.setLoggedIn(false);
                    mView.showArea("请选择");
                    StudyApplication.getInstance().logout();
                } else {
                    mView.showError(response == null ? mNavigator.getString(R.string.net_error) : response.errmsg);
                }
            }
        }, TAG);
    }

    @Override
    public void openLogin() {
        mNavigator.openLogin();
    }

    @Override
    public void openRecord() {
        mNavigator.openRecord();
    }
}
