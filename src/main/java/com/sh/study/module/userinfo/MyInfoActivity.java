/*
 * Shows and edits the signed-in user's profile: avatar, city and masked phone number. initViews
 * creates a MyInfoPresenter, which stores itself here through setPresenter and then either fills
 * the fields or closes the page when no user is signed in. Row clicks open the area picker, the
 * phone confirmation step or a photo source popup. Camera, gallery and crop results come back
 * through onActivityResult and are handed to the presenter, which calls back to update the avatar,
 * dismiss the popup or show messages.
 */
package com.sh.study.module.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.navigation.Navigator;
import com.sh.study.navigation.UserInfoManager;
import com.sh.study.other.image.ImageLoader;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.view.custom.STitleBar;
import com.sh.study.view.custom.StatusView;
import com.sh.study.view.dialog.SelectGetPhotoWindow;

/**
 * 修改个人信息
 */
public class MyInfoActivity extends BaseActivity implements MyInfoContract.MyInfoViewContract {

    @BindView(R.id.sdv_activity_myinfo_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_activity_myinfo_location)
    TextView mLocation;
    @BindView(R.id.tv_activity_myinfo_phone)
    TextView mPhone;
    @BindView(R.id.titlebar)
    STitleBar mSTitleBar;
    /**
     * Assigned from the MyInfoPresenter constructor through setPresenter, before initViews
     * returns.
     */
    private MyInfoContract.MyInfoPresenterContract presenter;
    private Navigator model;
    /**
     * Null until the first avatar click, then reused for every later click.
     */
    private SelectGetPhotoWindow photoWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myinfo;
    }

    @Override
    public void initViews() {
        model = new Navigator(this);
        new MyInfoPresenter(this, model);
        mSTitleBar.setup(true, "个人资料", STitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new STitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onFunctionClick() {

            }
        });
    }

    @Override
    public void setPresenter(MyInfoContract.MyInfoPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {

    }

    @OnClick(R.id.ll_activity_myinfo_locationlayout)
    public void clickArea() {
        Bundle args = new Bundle();
        // The area picker receives a false data flag and, when a user is signed in, that user's
        // city id as the current selection.
        args.putBoolean("data", false);
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            args.putString("select", UserInfoManager.getInstance().getUserInfo().cityid);
        }
        model.openSelectArea(args);
    }

    @OnClick(R.id.ll_activity_myinfo_modifypasslayout)
    public void clickPass() {
        model.openPhoneConfirm();
    }

    @OnClick(R.id.ll_activity_myinfo_avatarlayout)
    public void clickAvatar() {
        if (photoWindow == null) {
            // The presenter doubles as the popup's listener, so camera and album choices go
            // straight to MyInfoPresenter.
            photoWindow = new SelectGetPhotoWindow(this, presenter);
        }
        photoWindow.showAtLocation((View) findViewById(R.id.activity_myinfo_scrollview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showLocation(String location) {
        mLocation.setText(location);
    }

    @Override
    public void showAvatar(String avatar) {
        ImageLoader.getInstance().showCircleImage2(mAvatar, avatar, R.mipmap.xuetang_avatar_defalt);
    }

    @Override
    public void showPhone(String phone) {
        mPhone.setText(phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // refresh unregisters the presenter from the event bus, so bus messages stop reaching it
        // once this page is destroyed.
        presenter.refresh();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, cancelled ones included, and the presenter sorts them by
        // request code.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dismissPhotoWindow() {
        // Null when the avatar row was never tapped.
        if (photoWindow != null) {
            photoWindow.dismiss();
        }
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.show(getString(R.string.net_error));
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void closePage() {
        finish();
    }
}
