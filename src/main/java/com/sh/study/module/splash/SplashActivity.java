/*
 * Shows the launch screen with an image and a skip label, and leaves SplashPresenter to decide
 * when and where to go next. initViews creates the presenter and starts its delayed jump.
 * onDestroy calls the presenter's refresh, which cancels that jump, so a screen closed early does
 * not navigate afterwards.
 */
package com.sh.study.module.splash;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.image.ImageLoader;
import com.sh.study.view.custom.StatusView;

/**
 * 功能描述：启动页
 *
 */

public class SplashActivity extends BaseActivity implements SplashContract.SplashView{

    @BindView(R.id.ll_splash_jump_container)
    LinearLayout mJumpContainer;

    @BindView(R.id.sdv_splash_ad)
    ImageView mAd;

    @BindView(R.id.tv_splash_jump)
    TextView mSkip;

    private SplashContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        // The presenter does not call setPresenter here, so the field is set directly.
        presenter = new SplashPresenter(this, new Navigator(this));
        // Starts the delayed jump. This must come before onDestroy can run refresh, because
        // initialize creates the handler and task that refresh cancels.
        presenter.initialize();
    }

    @Override
    public void showAd(String ad) {
        ImageLoader.getInstance().showCircleImage(mAd, ad);
    }

    public void setPresenter(SplashContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Left empty, since the splash layout has no status view to update.
     */
    @Override
    public void showStatus(StatusView.STATUS status) {

    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void showSkipText(String text) {
        mSkip.setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // refresh cancels the pending jump and any timer, so a screen destroyed before the delay
        // ends opens no next page.
        presenter.refresh();
    }

}
