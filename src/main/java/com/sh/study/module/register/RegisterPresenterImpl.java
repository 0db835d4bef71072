/*
 * Validates registration input and drives the network calls and the send-code countdown for a
 * RegisterView. sendCode checks the phone format and posts a phone-registered check; only when
 * that check answers state 0 does it post the SMS request. Meanwhile it starts a one-second Timer
 * whose ticks are relayed through a Handler, so label updates and re-enabling happen on the
 * Handler's thread. The timer, its task and the remaining-second count are shared between
 * sendCode, the check callback and the Handler, and are reset together whenever the countdown
 * ends. register validates all fields and posts the registration form.
 */
package com.sh.study.module.register;

import android.os.Handler;
import android.os.Message;

import com.sh.study.ApiUrls;
import com.sh.study.R;
import com.sh.study.StudyApplication;
import com.sh.study.data.BaseResponse;
import com.sh.study.data.UserLoginResponse;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.http.SOkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {
    static final String TAG = RegisterPresenterImpl.class.getSimpleName();
    /**
     * String.matches requires a whole-string match: a 1 followed by exactly ten digits. So
     * 13800000000 passes, while 1380000000 (ten digits) and +8613800000000 fail.
     */
    private static final String PHONE_REGEX = "[1]{1}[0-9]{10}";
    private RegisterContract.RegisterView view;
    private Navigator resourceProvider;
    /**
     * Ticks start with no delay, so the label reads 59s at once. The sixtieth tick, about 59
     * seconds later, reaches 0 and restores the button.
     */
    private static int COUNTDOWN_SECONDS = 60;//倒计时
    private int remainingSeconds = COUNTDOWN_SECONDS;
    private Timer timer;
    private CountdownTask timerTask;

    public RegisterPresenterImpl(RegisterContract.RegisterView view, Navigator resourceProvider) {
        this.view = view;
        this.view.setPresenter(this);
        this.resourceProvider = resourceProvider;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void register(final String username, final String password, String phone, String yanZhengMa) {
        // validateInput runs first and short-circuits, so at most one toast appears: an empty
        // username, password or code is reported before any phone problem.
        if (!validateInput(username, password, yanZhengMa) || !isValidPhone(phone)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("uname", username);
        params.put("code", yanZhengMa);
        params.put("passwd", password);
        SOkHttpClientManager.postAsync(new ApiUrls().registerUrl, new SOkHttpClientManager
                .ResultCallback<UserLoginResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                view.showToast(resourceProvider.getString(R.string.net_error));
                view.showLoading(false);
            }

            @Override
            public void onResponse(UserLoginResponse response) {
                view.showLoading(false);
                if (response.state == 0) {
                    view.showToast("注册成功");
                    // After a successful registration the application's logout is called; the
                    // screen itself is not closed here.
                    StudyApplication.getInstance().logout();
                } else {
                    view.showToast(response.errmsg);
                }
            }
        }, TAG, params);
    }

    @Override
    public void sendCode(final String phone) {
        if (!isValidPhone(phone)) {
            return;
        }
        // The check is asynchronous, so the countdown and the disabled button start before its
        // answer arrives; a non-zero state later undoes them.
        checkPhoneRegistered(phone);
        startCountdown();
        view.showLoading(true);
        view.setSendCodeEnabled(false);
    }

    private void sendSms(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        SOkHttpClientManager.postAsync(new ApiUrls().verificationCodeUrl, new SOkHttpClientManager
                .ResultCallback<BaseResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                view.showToast(resourceProvider.getString(R.string.net_error));
                view.showLoading(false);
            }

            @Override
            public void onResponse(BaseResponse response) {
                view.showLoading(false);
                if (response.state == 0) {
                    view.showToast("短信发送成功");
                } else {
                    view.showToast("短信发送失败");
                }
            }
        }, TAG, params);
    }

    private boolean isValidPhone(String phone) {
        if (phone == null || "".equals(phone)) {
            view.showToast("手机号不能为空");
            return false;
        }
        if (!phone.matches(PHONE_REGEX)) {
            view.showToast("手机号不符合规则,请重新输入");
            return false;
        }
        return true;
    }

    private void checkPhoneRegistered(final String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        SOkHttpClientManager.postAsync(new ApiUrls().checkPhoneUrl, new SOkHttpClientManager
                .ResultCallback<BaseResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                view.showToast(resourceProvider.getString(R.string.net_error));
                view.showLoading(false);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Only state 0 goes on to send the SMS; for any other state the countdown is
                // stopped and the button restored so the user can enter another number.
                if (response.state == 0) {
                    sendSms(phone);
                } else {
                    view.showToast(response.state == 1 ? "您的手机号已经注册过示例学院" : response.errmsg);
                    view.showLoading(false);
                    stopCountdown();
                    view.setSendCodeText("发送验证码");
                    view.setSendCodeEnabled(true);
                    remainingSeconds = COUNTDOWN_SECONDS;
                }
            }
        }, TAG, params);
    }

    /*
   * 校验输入条件
   */
    private boolean validateInput(String username, String password, String yanZhengMa) {
        // Fields are checked in the order username, password, code, and null and empty are treated
        // the same.
        if (username == null || "".equals(username)) {
            view.showToast("用户名不能为空");
            return false;
        }
        if (password == null || "".equals(password)) {
            view.showToast("密码不能为空");
            return false;
        }
        if (yanZhengMa == null || "".equals(yanZhengMa)) {
            view.showToast("验证码输入不正确");
            return false;
        }
        return true;
    }

    private void stopCountdown() {
        // Both the Timer and its task are cancelled and nulled. Nulling timer is what lets
        // startCountdown create a fresh one and makes the Handler drop stray ticks.
        timer.cancel();
        timerTask.cancel();
        timer = null;
        timerTask = null;
    }

    private void startCountdown() {
        // Guarding on timer stops a second sendCode during a running countdown from scheduling
        // another task and doubling the tick rate.
        if (timer == null) {
            timer = new Timer();
            timerTask = new CountdownTask();
            timer.schedule(timerTask, 0, 1000);
        }
    }

    private class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // run executes on the Timer's background thread, so it only posts an empty message and
            // leaves all view work to the Handler.
            Message msg = Message.obtain();
            handler.sendMessage(msg);
        }
    }

    /**
     * Built with the no-argument constructor, the Handler binds to the Looper of the thread that
     * constructs the presenter, so that thread must have one.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // a tick sent just before the countdown was stopped must not bring the label back
            if (timer == null) {
                return;
            }
            remainingSeconds--;
            if (remainingSeconds == 0) {
                stopCountdown();
                view.setSendCodeText("发送验证码");
                view.setSendCodeEnabled(true);
                // The count is reset after stopping so the next sendCode counts down from the full
                // sixty seconds again.
                remainingSeconds = COUNTDOWN_SECONDS; // 恢复
            } else {
                view.setSendCodeText(remainingSeconds + "s");
            }
            super.handleMessage(msg);
        }
    };
}
