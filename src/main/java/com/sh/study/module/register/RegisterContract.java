/*
 * Declares the two sides of the registration screen. The view side has the methods the presenter
 * calls to show feedback and send-code state. The presenter side has the register and sendCode
 * actions the view triggers.
 */
package com.sh.study.module.register;

import com.sh.study.DataView;
import com.sh.study.Initializable;

public interface RegisterContract {
    interface RegisterView extends DataView<RegisterPresenter> {

        void showToast(String message);

        void setSendCodeText(String text);

        void setSendCodeEnabled(boolean enabled);

        void showLoading(boolean show);

        void close();
    }

    interface RegisterPresenter extends Initializable {

        void register(String username, String password, String phone, String yanZhengMa);

        void sendCode(String phone);
    }
}
