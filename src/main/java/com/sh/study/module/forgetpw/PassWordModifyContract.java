/*
 * Contract between the password-reset screen and its presenter. The view side exposes toast,
 * loading, close and the click hook, and the presenter side takes the new password, its repeat and
 * the phone number.
 */
package com.sh.study.module.forgetpw;

import com.sh.study.DataView;
import com.sh.study.Initializable;

/**
 * 重置密码相关接口
 *
 */
public interface PassWordModifyContract {

    interface PassWordModifyView extends DataView<Presenter> {

        /**
         * 显示toast
         */
        void showToast(String toast);
        /**
         * Declared on the view so the finish-button handler is part of the contract that the
         * activity implements.
         */
        void clickFinish();
        void close();
        /**
         * 显示加载动画
         */
        void showLoading(boolean show);
    }

    interface Presenter extends Initializable {
        void resetPassword(String passwd,String repeatPass,String phone);
    }
}
