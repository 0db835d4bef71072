/*
 * Screen where the user sets a new password after phone verification. It reads two password fields
 * and the launching Intent's "phone" extra and hands them to PassWordModifyPresenter. The
 * presenter validates the pair, posts the reset request and calls back into this view for toasts,
 * the loading dialog and closing. PassWordModifyBinder injects the annotated view fields and
 * routes the finish button's clicks to clickFinish.
 */
package com.sh.study.module.forgetpw;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.view.custom.STitleBar;
import com.sh.study.view.custom.StatusView;
import com.sh.study.view.dialog.LoadingDialog;

public class PassWordModifyActivity extends BaseActivity implements PassWordModifyContract.PassWordModifyView {

    @BindView(R.id.titlebar)
    STitleBar mSTitleBar;
    @BindView(R.id.et_passwordconfirm_pass)
    EditText mPassWd;
    @BindView(R.id.et_passwordconfirm_passrepeat)
    EditText mRepeatPassWd;
    private PassWordModifyContract.Presenter presenter;

    LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_passwd_modify;
    }

    @Override
    public void initViews() {
        // onDestroy dismisses this dialog without a null check, so it relies on initViews having
        // run first.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("加载中");

        // The presenter's constructor calls setPresenter(this), so the field ends up holding the
        // same object that is assigned here.
        presenter = new PassWordModifyPresenter(this, new Navigator(this));
        mSTitleBar.setup(true, "修改密码", STitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new STitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                PassWordModifyActivity.this.onBackPressed();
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
    @OnClick(R.id.btn_passwordconfirm_next)
    public void clickFinish() {
        if(getIntent() != null)
        {
            // If the launching Intent has no "phone" extra, phone is null and is still passed on,
            // because the presenter checks only the two password strings.
            String phone = getIntent().getStringExtra("phone");
            presenter.resetPassword(mPassWd.getText().toString(), mRepeatPassWd.getText().toString()
                    , phone);
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.show(toast);
    }

    @Override
    public void setPresenter(PassWordModifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {

    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
        // Unregisters the presenter from the EventBus it joined in its constructor. Without this,
        // the bus keeps the presenter, and through it this activity, reachable after the screen is
        // gone.
        presenter.refresh();
    }
}
