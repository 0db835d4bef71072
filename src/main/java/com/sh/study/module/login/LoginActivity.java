/*
 * Login screen of a view/presenter pair: initViews builds a loading dialog and a
 * LoginPresenterImpl, whose constructor hands itself back through setPresenter and subscribes to
 * the event bus. The three click handlers pass user input and navigation requests to that
 * presenter. The presenter drives the screen back through showLoading, showToast and closePage. On
 * destroy the presenter is refreshed, which unsubscribes it, and the dialog is torn down.
 */
package com.sh.study.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.view.custom.StatusView;
import com.sh.study.view.dialog.LoadingDialog;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    @BindView(R.id.et_login_username)
    EditText mUserName;

    @BindView(R.id.et_login_userpass)
    EditText mPass;

    @BindView(R.id.bt_login_login)
    Button mLogin;

    @BindView(R.id.tv_login_register)
    TextView mRegister;

    @BindView(R.id.tv_login_forgetpass)
    TextView mForgetpass;

    @BindView(R.id.iv_login_qq)
    ImageView mQQ;

    @BindView(R.id.iv_login_weibo)
    ImageView mWeiBo;

    @BindView(R.id.iv_login_weixin)
    ImageView mWeChat;

    @BindView(R.id.rootview)
    View mRootView;


    /**
     * Set only through setPresenter, which LoginPresenterImpl calls from its constructor inside
     * initViews.
     */
    private LoginContract.LoginPresenter presenter;

    /**
     * Created in initViews and nulled in onDestroy; showLoading checks for null, so presenter
     * callbacks that arrive after destroy do nothing.
     */
    LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("加载中");
        // No reference is kept here, because the constructor calls setPresenter(this), so the
        // presenter field is set once this line returns.
        new LoginPresenterImpl(this, new Navigator(this));
    }

    @Override
    public void showLoading(boolean isShow) {
        if (loadingDialog != null) {
            if (isShow) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }


    @OnClick(R.id.bt_login_login)
    @Override
    public void clickLogin() {
        // Raw field text is passed on unchecked; the presenter rejects an empty username or
        // password with a toast.
        presenter.login(mUserName.getText().toString(), mPass.getText().toString());
    }

    @OnClick(R.id.tv_login_register)
    @Override
    public void clickRegister() {
        presenter.openRegister();
    }

    @OnClick(R.id.tv_login_forgetpass)
    @Override
    public void clickForgetpass() {
        presenter.openForgetPassword();
    }

    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribes the presenter from the event bus, so a later OnLoginFinish no longer calls
        // closePage on this destroyed activity.
        presenter.refresh();

        // The dialog is only dismissed while it is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog = null;
    }

}
