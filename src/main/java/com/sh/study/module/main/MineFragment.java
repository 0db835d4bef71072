/*
 * "Mine" tab page: it shows the user's name, area and avatar when logged in, and a login button
 * otherwise. initData creates a Navigator, a MinePresenterImpl and a loading dialog. onResume
 * calls presenter.initialize each time the page resumes, and the presenter calls back through
 * setLoggedIn, showUserInfo, showArea, showAvatar, showError and showLoading. Clicks go to the
 * presenter, except the collect entry, which uses the navigator directly. onDestroy refreshes the
 * presenter.
 */
package com.sh.study.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sh.study.BaseFragment;
import com.sh.study.R;
import com.sh.study.data.model.UserInfoBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.image.ImageLoader;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.view.custom.StatusView;
import com.sh.study.view.dialog.LoadingDialog;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment implements MainContract.MineView {

    /**
     * MainActivity passes this as the fragment tag to showFragment.
     */
    public static String TAG = MineFragment.class.getSimpleName();

    @BindView(R.id.iv_mine_user_head)
    ImageView mAvatar;

    @BindView(R.id.tv_mine_user_name)
    TextView mUserName;

    @BindView(R.id.tv_mine_user_area)
    TextView mArea;

    @BindView(R.id.bt_user_login)
    Button mLogin;

    @BindView(R.id.ll_setting_logout)
    LinearLayout mLoginOut;

    @BindView(R.id.rl_user_container)
    RelativeLayout mUserContainer;

    private Navigator navigator;

    /**
     * Stored by setPresenter; onResume and onDestroy use it, so it must be set by then.
     */
    private MainContract.MinePresenter presenter;

    LoadingDialog loadingDialog;

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_mine, null);
    }

    @Override
    public void initData() {
        navigator = new Navigator(getContext());
        new MinePresenterImpl(this, navigator);
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage("加载中");
    }


    /**
     * The user container and logout row are shown together, and the login button is shown only
     * when they are hidden.
     */
    @Override
    public void setLoggedIn(boolean isLoggedIn) {
        if (isLoggedIn) {
            mUserContainer.setVisibility(View.VISIBLE);
            mLogin.setVisibility(View.GONE);
            mLoginOut.setVisibility(View.VISIBLE);
        } else {
            mUserContainer.setVisibility(View.GONE);
            mLogin.setVisibility(View.VISIBLE);
            mLoginOut.setVisibility(View.GONE);
        }
    }

    public void setPresenter(MainContract.BasePresenter presenter) {
        // Cast down to MinePresenter; passing any other BasePresenter throws ClassCastException.
        this.presenter = (MainContract.MinePresenter) presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {

    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        // Only the name is shown here; area and avatar have their own callbacks.
        mUserName.setText(bean.uname);
    }

    @Override
    public void showArea(String area) {
        mArea.setText(area);
    }

    @Override
    public void showAvatar(String avatarUrl) {
        // Shows the avatar round, with xuetang_avatar_defalt as the placeholder.
        ImageLoader.getInstance().showCircleImage2(mAvatar, avatarUrl, R.mipmap.xuetang_avatar_defalt);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the login state and user data are reloaded, for example when
        // coming back from the login page.
        presenter.initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.refresh();
    }

    @Override
    public void finishPage() {

    }

    /**
     * One handler serves five clickable views and branches on their id.
     */
    @OnClick({R.id.ll_setting_logout, R.id.bt_user_login, R.id.ll_fragment_mine_personinfo, R.id.rl_mine_myqa,
            R.id.rl_mine_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_logout:  //退出登录
                presenter.logout();
                break;
            case R.id.bt_user_login:
                // 跳转到登录页面
                presenter.openLogin();
                break;
            case R.id.ll_fragment_mine_personinfo:
                presenter.openPersonInfo();
                break;
            case R.id.rl_mine_myqa:
                // This entry goes straight to the navigator instead of through the presenter.
                navigator.openCollect();
                break;
            case R.id.rl_mine_record:
                presenter.openRecord();
                break;
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading(boolean isShow) {
        // Null only before initData runs, and then the call is ignored.
        if (loadingDialog != null) {
            if (isShow) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

}
