/*
 * Presenter for the password-reset step. It checks that the two entries are non-empty and equal,
 * then posts phone and new password to the retrieve-password URL, tagging the request with TAG. A
 * submitting flag blocks overlapping requests. On success it posts a bus Message, clears stored
 * user info, opens login and closes the view. It registers with EventBus at construction and
 * unregisters in refresh, so refresh must follow construction once the screen ends.
 */
package com.sh.study.module.forgetpw;

import android.os.Message;

import com.sh.study.ApiUrls;
import com.sh.study.R;
import com.sh.study.data.BaseResponse;
import com.sh.study.navigation.Navigator;
import com.sh.study.navigation.UserInfoManager;
import com.sh.study.other.bus.EventBus;
import com.sh.study.other.http.SOkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class PassWordModifyPresenter implements PassWordModifyContract.Presenter {


    //tag 用于标记本次请求
    static final String TAG = PassWordModifyPresenter.class.getSimpleName();

    private PassWordModifyContract.PassWordModifyView view;

    private Navigator resourceProvider;

    /**
     * True from the moment a request is sent until either callback runs, and while it is true
     * further taps only show a wait toast.
     */
    private boolean submitting = false;


    public PassWordModifyPresenter(PassWordModifyContract.PassWordModifyView view, Navigator resourceProvider) {
        this.view = view;
        // Links the view back to this presenter at construction, so callers don't need a separate
        // setPresenter call.
        this.view.setPresenter(this);
        this.resourceProvider = resourceProvider;
        EventBus.getInstance().register(this);
    }

    @Override
    public void initialize() {

    }

    /**
     * 清除所有回调请求
     */
    @Override
    public void refresh() {
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void resetPassword(String passwd, String repeatPass,final String phone) {
        // checkPasswords already shows its own toast on failure, so a false result simply ends the
        // call.
        if (checkPasswords(passwd, repeatPass)) {
            //检查是否正在提交
            if (submitting) {
                view.showToast("正在修改密码 请稍后...");
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("newpasswd", passwd);

                // Set before the asynchronous post so a second tap that arrives before any
                // callback is rejected.
                submitting = true;
                view.showLoading(true);
                SOkHttpClientManager.postAsync(new ApiUrls().retrievePasswordUrl, new SOkHttpClientManager.ResultCallback<BaseResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        view.showToast(resourceProvider.getString(R.string.net_error));
                        view.showLoading(false);
                        // Both callbacks clear submitting and hide the loader, so a failed network
                        // call still lets the user retry.
                        submitting = false;
                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        submitting = false;
                        view.showLoading(false);
                        // A state of 0 counts as success, and any other state shows the server's
                        // errmsg instead.
                        if (response.state == 0) {
                            // Message.obtain reuses a pooled Message, and what is set to 3 for
                            // whatever bus subscribers listen for it.
                            Message msg = Message.obtain();
                            msg.what = 3;
                            EventBus.getInstance().post(msg);
                            UserInfoManager.getInstance().clearUserInfo();
                            //需要跳转到登录界面
                            resourceProvider.openLogin();
                            view.close();
                        } else {
                            view.showToast(response.errmsg);
                        }
                    }
                }, TAG, params);
            }
        }
    }

    /**
     * Returns true only for a non-null, non-empty passwd that equals repeatPass. For example,
     * "abc" and "abd" give a mismatch toast, and "" gives an empty-password toast. repeatPass can
     * be null, since equals then returns false.
     */
    private boolean checkPasswords(String passwd, String repeatPass) {
        boolean result = false;
        if (passwd != null && !"".equals(passwd)) {
            if (!passwd.equals(repeatPass)) {
                view.showToast("两次输入不一致");
            } else {
                result = true;
            }
        } else {
            view.showToast("密码不能为空");
        }
        return result;
    }
}
