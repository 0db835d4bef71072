/*
 * Hosts the registration screen. It reads the phone, username, password and verification code from
 * bound text fields and hands them to a presenter on each button click. The presenter calls back
 * through the RegisterView methods to show toasts, toggle the loading dialog, relabel or enable
 * the send-code control, or finish the screen. initViews builds the Navigator, the presenter and
 * the loading dialog, so the view callbacks depend on it having run first.
 */
package com.sh.study.module.register;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.view.custom.STitleBar;
import com.sh.study.view.custom.StatusView;
import com.sh.study.view.dialog.LoadingDialog;

public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {
    @BindView(R.id.rootview)
    View mRootView;
    @BindView(R.id.et_register_phone)
    EditText mPhone;
    @BindView(R.id.et_register_username)
    EditText mUserName;
    @BindView(R.id.et_register_userpass)
    EditText mPassWord;
    @BindView(R.id.et_register_verifycode)
    EditText mVerifycode;
    @BindView(R.id.tv_register_sendcode)
    TextView mSendCode;
    @BindView(R.id.bt_register_register)
    Button mRegister;
    @BindView(R.id.stb_title)
    STitleBar mSTitleBar;

    /**
     * This is set twice during initViews: once by the assignment there, and once when the
     * presenter's constructor calls setPresenter with itself. Both times it receives the same
     * object.
     */
    private RegisterContract.RegisterPresenter presenter;
    private Navigator resourceProvider;
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        // The same Navigator is passed to the presenter, which uses it to look up string resources
        // such as the network error message.
        resourceProvider = new Navigator(this);
        // create presenter
        presenter = new RegisterPresenterImpl(this, resourceProvider);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("加载中");
        // The back action delegates to onBackPressed. The function button is hidden, so its click
        // handler does nothing.
        mSTitleBar.setup(true, "注册", STitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new STitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onFunctionClick() {
            }
        });
    }

    @OnClick(R.id.bt_register_register)
    public void clickRegister() {
        // Field text is passed on unvalidated; the empty-input and phone-format checks, with their
        // toasts, happen in the presenter.
        presenter.register(mUserName.getText().toString(), mPassWord.getText().toString(), mPhone.getText().toString(),
                mVerifycode.getText().toString());
    }

    @OnClick(R.id.tv_register_sendcode)
    public void clickSendCode() {
        presenter.sendCode(mPhone.getText().toString());
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void setSendCodeText(String text) {
        mSendCode.setText(text);
    }

    @Override
    public void setSendCodeEnabled(boolean enabled) {
        mSendCode.setEnabled(enabled);
        // Besides the enabled flag, the background and text colour are swapped, so a disabled
        // control looks grey and an enabled one looks like a normal button.
        if (enabled) {
            mSendCode.setBackgroundResource(R.drawable.normal_button_bg);
            mSendCode.setTextColor(ContextCompat.getColor(this, (R.color.blue_23b4de)));
        } else {
            mSendCode.setBackgroundResource(R.drawable.disable_button_bg);
            mSendCode.setTextColor(ContextCompat.getColor(this, (R.color.gray_bbbbbb)));
        }
    }

    @Override
    public void setPresenter(RegisterContract.RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {

    }

    @Override
    public void showLoading(boolean show) {
        // The null check covers calls that arrive before initViews has created the dialog.
        if (loadingDialog != null) {
            if (show)
                loadingDialog.show();
            else
                loadingDialog.dismiss();
        }
    }

    @Override
    public void close() {
        finish();
    }
}
