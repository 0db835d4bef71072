/*
 * Contract between the SMS-verification screen and its presenter. The view exposes feedback, the
 * send-code label's text and enabled state, and its click hooks, while the presenter takes a phone
 * number to send a code to and a phone-code pair to verify.
 */
package com.sh.study.module.forgetpw;

import com.sh.study.DataView;
import com.sh.study.Initializable;

/**
 * 短信发送相关接口
 *
 */
public interface PhoneConfirmContract {

    interface PhoneConfirmView extends DataView<Presenter> {

        /**
         * 显示toast
         */
        void showToast(String toast);

        /**
         * 获取验证码时 更新文案
         * @param text
         */
        void setSendCodeText(String text);

        /**
         * Click hooks are part of the view contract, so the activity's annotated handlers
         * implement them.
         */
        void clickNext();
        void clickSendCode();
        /**
         * 显示加载动画
         */
        void showLoading(boolean show);

        /**
         * Toggled off when an SMS is sent and back on when the countdown reaches zero.
         */
        void setSendCodeEnabled(boolean enabled);
        void close();
    }

    /**
     * Both methods validate the phone number first, reporting problems through the view's toast.
     */
    interface Presenter extends Initializable {
        /**
         * 点击短信发送按钮
         *
         * @param phone
         */
        public void sendCode(String phone);

        /**
         * 输入验证码点击下一步
         *
         * @param phone
         * @param code
         */
        public void verifyCode(String phone, String code);
    }
}
