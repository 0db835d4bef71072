/*
 * SMS-verification screen of the forgotten-password flow. It reads the phone number and code the
 * user typed and forwards clicks to PhoneConfirmPresenter. The presenter drives the send-code
 * label's text and enabled look during its countdown, and opens the password-modify screen on
 * success. PhoneConfirmBinder injects the fields and routes clicks on the code label and the next
 * button.
 */
package com.sh.study.module.forgetpw;

import android.support.v4.content.ContextCompat;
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

public class PhoneConfirmActivity extends BaseActivity implements PhoneConfirmContract.PhoneConfirmView {

    @BindView(R.id.tv_phoneconfirm_code_label)
    TextView mSendCode;
    @BindView(R.id.et_phoneconfirm_code_input)
    EditText mVerifycode;
    @BindView(R.id.et_phoneconfirm_phone)
    EditText mPhone;
    @BindView(R.id.titlebar)
    STitleBar mSTitleBar;

    LoadingDialog loadingDialog;
    private PhoneConfirmContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_confirm;
    }

    @Override
    public void initViews() {
        // Created here and dismissed unconditionally in onDestroy, which therefore assumes
        // initViews ran.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("加载中");

        // PhoneConfirmPresenter's constructor does not call setPresenter, so this assignment is
        // the only place the field is set.
        this.presenter = new PhoneConfirmPresenter(this, new Navigator(this));
        //初始化设置
        mSTitleBar.setup(true, "短信验证", STitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new STitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                PhoneConfirmActivity.this.onBackPressed();
            }

            @Override
            public void onFunctionClick() {

            }
        });
    }

    @Override
    public void showLoading(boolean show) {
        if (loadingDialog != null) {
            if (show) loadingDialog.show();
            else loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.show(toast);
    }

    @Override
    public void setPresenter(PhoneConfirmContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {

    }

    @Override
    @OnClick(R.id.tv_phoneconfirm_code_label)
    public void clickSendCode() {
        // Raw text is passed on untrimmed, so a phone number with spaces fails the presenter's
        // pattern check.
        String phone = mPhone.getText().toString();
        presenter.sendCode(phone);
    }

    @Override
    @OnClick(R.id.btn_phoneconfirm_next)
    public void clickNext() {
        // Phone and code are read at tap time and the presenter validates both, so no checks
        // happen here.
        String phone = mPhone.getText().toString();
        String code = mVerifycode.getText().toString();
        presenter.verifyCode(phone, code);
    }

    @Override
    public void setSendCodeText(String text) {
        mSendCode.setText(text);
    }

    /**
     * Besides enabling the label, this swaps its drawable and text color, so disabled and enabled
     * states look different while the countdown runs.
     */
    @Override
    public void setSendCodeEnabled(boolean enabled) {
        mSendCode.setEnabled(enabled);
        if (enabled) {
            mSendCode.setBackgroundResource(R.drawable.normal_button_bg);
            mSendCode.setTextColor(ContextCompat.getColor(this, R.color.blue_23b4de));
        } else {
            mSendCode.setBackgroundResource(R.drawable.disable_button_bg);
            mSendCode.setTextColor(ContextCompat.getColor(this, R.color.gray_bbbbbb));
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
        // Stops any running countdown and drops queued tick messages, so the handler no longer
        // updates this destroyed view.
        presenter.refresh();
    }
}
