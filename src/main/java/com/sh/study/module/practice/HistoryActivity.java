/*
 * Sets up a title bar whose back button acts as the system back, and a vertical RecyclerView with
 * list dividers. Rows appear only when showHistory is called with data, which installs a
 * HistoryAdapter holding the list and the presenter field. showStatus does nothing, so status
 * changes are not shown.
 */
package com.sh.study.module.practice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.adapter.HistoryAdapter;
import com.sh.study.data.model.HistoryBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.view.custom.DividerItemDecoration;
import com.sh.study.view.custom.STitleBar;
import com.sh.study.view.custom.StatusView;

import java.util.List;

/**
 * Lists past mock exams; the presenter is created in initViews and assigns itself back through
 * setPresenter.
 */
public class HistoryActivity extends BaseActivity implements HistoryContract.HistoryView {
    @BindView(R.id.titlebar)
    STitleBar mSTitleBar;
    @BindView(R.id.rv_history)
    RecyclerView mRecyclerView;
    HistoryContract.HistoryPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initViews() {
        // Back is shown and the function button is hidden with empty text, so only onBackClick
        // does anything.
        mSTitleBar.setup(true, "历史模考", STitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new STitleBar.TitleBarListener() {


            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onFunctionClick() {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.divider_recycler));

        // The instance is not kept here; the presenter reaches this field through setPresenter.
        new HistoryPresenterImpl(this, new Navigator(this));
    }

    /**
     * Until this runs, presenter stays null, and any adapter built by showHistory would get null.
     */
    public void setPresenter(HistoryContract.HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {

    }

    @Override
    public void showHistory(List<HistoryBean> historyBeen) {
        // Each call makes a new adapter, so a second call replaces the shown list instead of
        // adding to it.
        mRecyclerView.setAdapter(new HistoryAdapter(this, historyBeen, presenter));
    }
}
