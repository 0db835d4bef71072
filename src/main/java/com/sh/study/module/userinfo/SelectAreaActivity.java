/*
 * Lets the user pick an area from a list. initViews builds an AreaPresenter and hands it the
 * launching intent, and the presenter then calls showAreas, showStatus or close. A tap on an area
 * goes back to the presenter through selectArea, and the status view's retry button calls
 * initialize again.
 */
package com.sh.study.module.userinfo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.adapter.SelectAreaAdapter;
import com.sh.study.data.model.AreaBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.view.custom.STitleBar;
import com.sh.study.view.custom.StatusView;

import java.util.List;

/**
 * 请选择地区
 */
public class SelectAreaActivity extends BaseActivity
        implements AreaContract.AreaView {

    @BindView(R.id.rc_area)
    RecyclerView mRecyclerView;
    @BindView(R.id.titlebar)
    STitleBar mSTitleBar;
    @BindView(R.id.statusview)
    StatusView mStatusView;
    private AreaContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selectarea;
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Assigned here directly, so the next line does not depend on the constructor calling
        // setPresenter.
        presenter = new AreaPresenter(this, new Navigator(this));
        // init receives the launching intent itself, and reading its extras is left to the
        // presenter.
        presenter.init(getIntent());

        mSTitleBar.setup(true, "请选择地区", STitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new STitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onFunctionClick() {

            }
        });

        mStatusView.setOnclickCallBack(new StatusView.OnRetryListener() {
            @Override
            public void onRetry() {
                presenter.initialize();
            }
        });
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showAreas(List<AreaBean> areas, String selectedId) {
        // A new adapter is built for each list, and selectedId is passed along with the areas.
        mRecyclerView.setAdapter(new SelectAreaAdapter(areas, new SelectAreaAdapter.SelectAreaListener() {
            @Override
            public void onAreaSelected(AreaBean area) {
                presenter.selectArea(area);
            }
        }, selectedId));
    }

    @Override
    public void setPresenter(AreaContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showStatus(StatusView.STATUS status) {
        mStatusView.setStatus(status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's refresh is called after the activity's own teardown.
        presenter.refresh();
    }
}
