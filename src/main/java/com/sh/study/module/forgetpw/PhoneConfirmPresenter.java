/*
 * Presenter for the SMS step of the password reset. sendCode validates the phone and posts it to
 * the verification-code URL, and on success disables the label and starts a one-second countdown.
 * verifyCode posts phone and code, and on success opens the password-modify screen with the
 * returned phone and closes the view. A Timer thread sends one message per second to
 * countdownHandler, which updates the label on the handler's thread. A single requesting flag is
 * shared by both requests, so only one can be in flight at a time.
 */
package com.sh.study.module.forgetpw;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sh.study.ApiUrls;
import com.sh.study.R;
import com.sh.study.data.BaseResponse;
import com.sh.study.data.VerifyCodeResponse;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.http.SOkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneConfirmPresenter implements PhoneConfirmContract.Presenter {
    private PhoneConfirmContract.PhoneConfirmView view;
    private Navigator resourceProvider;

    /**
     * String.matches needs the whole string to match, so this means exactly 11 digits starting
     * with 1. For example, "13800000000" passes, while "23800000000" or a 10-digit number fails.
     */
    private static final String PHONE_PATTERN = "[1]{1}[0-9]{10}";

    //tag 用于标记本次请求
    static final String TAG = PhoneConfirmPresenter.class.getSimpleName();


    /**
     * Length of the countdown in ticks, and also the value remainingSeconds resets to.
     */
    private static int countdownSeconds = 60;
    private int remainingSeconds = countdownSeconds;
    private Timer timer;
    private CountdownTask countdownTask;
    /**
     * Shared by sendCode and verifyCode. While a send is in flight, verifyCode shows a wait toast,
     * and while a verify is in flight, sendCode does nothing.
     */
    private boolean requesting;

    public PhoneConfirmPresenter(PhoneConfirmContract.PhoneConfirmView view, Navigator resourceProvider) {
        this.view = view;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public void initialize() {

    }

    /**
     * Called from the page's onDestroy: a running countdown stops with the page, and ticks already
     * sent are dropped.
     */
    @Override
    public void refresh() {
        if (timer != null) {
            stopCountdown();
        }
        // Passing null removes every pending message and callback on this handler, including ticks
        // the timer has already queued.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created when the presenter is built, so it uses that thread's Looper. The Timer runs on its
     * own thread, so view updates go through this handler rather than being made directly from the
     * task.
     */
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With 60 and a first tick at delay 0, the label shows "59s" at once and then counts
            // down. The 60th tick, about 59 seconds after start, reaches 0, which stops the timer,
            // restores and enables the label, and resets the count to 60 for the next send.
            remainingSeconds--;
            if (remainingSeconds == 0) {
                stopCountdown();
                view.setSendCodeText("发送验证码");
                view.setSendCodeEnabled(true);
                remainingSeconds = countdownSeconds;
            } else view.setSendCodeText(remainingSeconds + "s");
            super.handleMessage(msg);
        }
    };

    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread. The empty Message only signals a tick, and the handler
            // ignores its contents.
            Message message = Message.obtain();
            countdownHandler.sendMessage(message);
        }
    }

    /**
     * Callers must ensure timer is non-null. refresh checks this first, and the handler calls it
     * only while ticks are arriving. Nulling both fields lets startCountdown create a fresh pair
     * next time.
     */
    private void stopCountdown() {
        timer.cancel();
        countdownTask.cancel();
        timer = null;
        countdownTask = null;
    }

    private void startCountdown() {
        // A non-null timer means a countdown is already running, so a second successful send does
        // not start a second timer.
        if(timer == null) {
            timer = new Timer();
            countdownTask = new CountdownTask();
            // Delay 0 and period 1000 ms give an immediate first tick, then one per second.
            timer.schedule(countdownTask, 0, 1000);
        }
    }

    @Override
    public void sendCode(String phone) {
        // validatePhone shows its own toast on failure, so a false result ends the call.
        if (validatePhone(phone)) {
            //检查是否正在请求
            if(!requesting) {
                // Set before the asynchronous post, and cleared in both callbacks, so a network
                // error still allows another try.
                requesting = true;
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                SOkHttpClientManager.postAsync(new ApiUrls().verificationCodeUrl, new SOkHttpClientManager.ResultCallback<BaseResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        view.showToast(resourceProvider.getString(R.string.net_error));
                        requesting = false;
                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        requesting = false;
                        // A state of 0 counts as success. Any other state gets a generic failure
                        // toast and leaves the label enabled.
                        if (response.state == 0) {
                            view.showToast("短信发送成功");
                            view.setSendCodeEnabled(false);
                            startCountdown();
                        } else {
                            view.showToast("短信发送失败");
                        }
                    }
                }, TAG, params);
            }
        }
    }

    @Override
    public void verifyCode(String phone, String code) {
        if (validatePhone(phone)) {
            if (code == null || "".equals(code)) {
                view.showToast("验证码不正确");
            } else {
                // An empty code is rejected before the requesting check, so it gets the
                // invalid-code toast even while a request is pending.
                if(requesting) {
                    view.showToast("服务器正在检验中 请稍后...");
                } else {
                    requesting = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("phone", phone);
                    params.put("verification", code);
                    view.showLoading(true);
                    SOkHttpClientManager.postAsync(new ApiUrls().retrieveVerificationUrl, new SOkHttpClientManager.ResultCallback<VerifyCodeResponse>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            view.showToast(resourceProvider.getString(R.string.net_error));
                            view.showLoading(false);
                            requesting = false;
                        }

                        @Override
                        public void onResponse(VerifyCodeResponse response) {
                            requesting = false;
                            view.showLoading(false);
                            // Success needs both state 0 and a non-null res. The phone passed
                            // forward comes from the response, not from the typed input. Otherwise
                            // the server's errmsg is shown.
                            if (response.state == 0 && response.res != null) {
                                Bundle data = new Bundle();
                                data.putString("phone", response.res.phone);
                                //重置密码
                                resourceProvider.openPasswordModify(data);
                                view.close();
                            } else {
                                view.showToast(response.errmsg);
                            }
                        }
                    }, TAG, params);
                }
            }
        }
    }

    /**
     * Returns true only for a non-null, non-empty phone that matches PHONE_PATTERN. An empty
     * string gets the empty-phone toast, and any other mismatch gets the format toast.
     */
    private boolean validatePhone(String phone) {
        boolean result = false;
        if (phone != null && !"".equals(phone)) {
            if (!phone.matches(PHONE_PATTERN)) {
                view.showToast("手机号不符合规则,请重新输入");
            } else {
                result = true;
            }
        } else {
            view.showToast("手机号不能为空");
        }
        return result;
    }
}
