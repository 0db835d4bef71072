/*
 * Handles login for a LoginView. It checks that both fields are non-empty and posts the
 * credentials asynchronously. On success it stores the user info and opens either area selection
 * or the main page. It then posts OnLoginFinish, which it also receives itself because the
 * constructor subscribed it, and that closes the login page. refresh must be called when the view
 * dies to end that subscription.
 */
package com.sh.study.module.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.sh.study.ApiUrls;
import com.sh.study.R;
import com.sh.study.data.UserLoginResponse;
import com.sh.study.data.event.OnLoginFinish;
import com.sh.study.navigation.Navigator;
import com.sh.study.navigation.UserInfoManager;
import com.sh.study.other.bus.EventBus;
import com.sh.study.other.http.SOkHttpClientManager;
import com.squareup.okhttp.Request;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    /**
     * Passed as the request tag to postAsync.
     */
    static final String TAG = LoginPresenterImpl.class.getSimpleName();

    private LoginContract.LoginView view;

    private Navigator navigator;

    public LoginPresenterImpl(LoginContract.LoginView view, Navigator navigator) {
        this.view = view;
        this.navigator = navigator;
        view.setPresenter(this);
        // Paired with refresh; while registered, any posted OnLoginFinish closes the view.
        EventBus.getInstance().register(this);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void login(String username, String pass) {
        // validateInput shows its own toast on failure, so nothing more happens here in that case.
        if (validateInput(username, pass)) {
            Map<String, String> params = new HashMap<>();
            params.put("identity", username);
            params.put("credential", pass);
            // Shown before the request; onError and onResponse both hide it first.
            view.showLoading(true);
            SOkHttpClientManager.postAsync(new ApiUrls().loginUrl, new SOkHttpClientManager.ResultCallback<UserLoginResponse>() {
                @Override
                public void onError(Request request, Exception e) {
                    view.showLoading(false);
                    view.showToast(navigator.getString(R.string.net_error));
                }

                @Override
                public void onResponse(UserLoginResponse response) {
                    view.showLoading(false);
                    // A state of 0 means success; any other state shows the server's errmsg, and no
                    // answer at all the network error.
                    if (response != null && response.state == 0) {
                        view.showToast("登陆成功");
                        // When state is 0 but res is null, the success toast still shows, but
                        // nothing is saved, no page opens and no OnLoginFinish is posted, so the
                        // login page stays open.
                        if (response != null && response.res != null) {
                            UserInfoManager.getInstance().saveUserInfo(response.res);
                            // Either field empty sends the user to area selection: with cityid
                            // "12" and city "", openSelectArea runs, and only when both are
                            // non-empty does openMain.
                            if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().cityid) || TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().city)) {
                                navigator.openSelectArea(new Bundle());
                            } else {
                                navigator.openMain();
                            }
                            // Posted after navigation; onLoginFinish on this same presenter then
                            // closes the login page.
                            EventBus.getInstance().post(new OnLoginFinish());
                        }
                    } else {
                        view.showToast(response == null ? navigator.getString(R.string.net_error) : response.errmsg);
                    }
                }
            }, TAG, params);
        }
    }

    @Override
    public void openRegister() {
        navigator.openRegister();
    }

    @Override
    public void openForgetPassword() {
        navigator.openPhoneConfirm();
    }

    @Override
    public void refresh() {
        EventBus.getInstance().unregister(this);
    }

    /**
     * Runs for every OnLoginFinish posted while registered, not only those posted by this
     * presenter.
     */
    @Subscribe
    public void onLoginFinish(OnLoginFinish loginFinish) {
        view.closePage();
    }

    /**
     * The username is checked first, so with both fields empty only the username toast appears.
     */
    private boolean validateInput(String username, String pass) {
        boolean canLogin = false;
        if (username == null || "".equals(username)) {
            view.showToast("用户名不能为空");
        } else if (pass == null || "".equals(pass)) {
            view.showToast("密码不能为空");
        } else {
            canLogin = true;
        }
        return canLogin;
    }

}
