/*
 * Defines the login screen contract: the view offers toasts, loading, click hooks and closing, and
 * the presenter handles login, navigation and refresh.
 */
package com.sh.study.module.login;

import com.sh.study.DataView;
import com.sh.study.Initializable;

/**
 * 登录页面MVP
 */
public interface LoginContract {

    interface LoginView extends DataView<LoginPresenter> {

        void showToast(String tip);

        void showLoading(boolean isShow);

        void clickLogin();

        void clickRegister();

        void clickForgetpass();

        void closePage();

    }

    /**
     * refresh is redeclared from Initializable; LoginPresenterImpl uses it to unsubscribe from the
     * event bus.
     */
    interface LoginPresenter extends Initializable {

        void login(String username, String pass);

        void openRegister();

        void openForgetPassword();

        @Override
        void refresh();

    }

}
