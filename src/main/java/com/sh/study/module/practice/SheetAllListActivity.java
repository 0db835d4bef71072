/*
 * Shows a sheet list titled from the TITLE intent extra, with pull-to-refresh and load-more. A
 * pull calls presenter.loadData(true), the adapter's load-more callback calls loadData(false), and
 * the status view's retry calls initialize; all results come back through showList. showList
 * builds the adapter on the first result, then hands later lists to it and switches load-more off
 * when the list ends.
 */
package com.sh.study.module.practice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.adapter.SheetListAdapter;
import com.sh.study.callback.Callback;
import com.sh.study.data.model.SheetListBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.view.custom.DividerItemDecoration;
import com.sh.study.view.custom.STitleBar;
import com.sh.study.view.custom.StatusView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

public class SheetAllListActivity extends BaseActivity implements SheetAllListContract.SheetAllListView {
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;

    @BindView(R.id.statusview)
    StatusView mStatusView;
    @BindView(R.id.ptr_sheet_header)
    PtrClassicFrameLayout mPtrFrameLayout;
    @BindView(R.id.titlebar)
    STitleBar mSTitleBar;
    private SheetAllListContract.SheetAllListPresenter presenter;
    SheetListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sheetlistall;
    }

    @Override
    public void initViews() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_recycler));


        // getStringExtra gives null if TITLE is absent.
        mSTitleBar.setup(true, getIntent().getStringExtra("TITLE"), STitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new STitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onFunctionClick() {

            }
        });
        // Must come after the status view and before the retry listener can fire, since the
        // presenter assigns itself through setPresenter.
        new SheetAllListPresenterImpl(this, new Navigator(this));
        mStatusView.setOnclickCallBack(new StatusView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry repeats the initial load through initialize, not loadData.
                presenter.initialize();
            }
        });

        // Keys the header's stored last-update time to this activity.
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }


            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // An earlier short page may have turned load-more off; turning it back on lets a
                // refreshed list page again.
                if (adapter != null && !adapter.getHasMore())
                    adapter.setHasMore(true);
                presenter.loadData(true);
            }
        });

    }


    public void setPresenter(SheetAllListContract.SheetAllListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {
        mStatusView.setStatus(status);
    }

    @Override
    public void showList(List<SheetListBean.SheetItemBean> itemBeanList) {

        // Any result ends a running pull animation, including a result from load-more.
        if (mPtrFrameLayout.isRefreshing())
            mPtrFrameLayout.refreshComplete();

        if (adapter == null) {
            // The adapter is created with the TYPE_SEARCH constant, and later lists keep that type
            // and the listener set here.
            initAdapter(itemBeanList, SheetListPresenterImpl.TYPE_SEARCH);
        } else {
            adapter.replaceItems(itemBeanList);
        }
        adapter.onLoadComplete();

        // A last page of fewer than 10 items (the whole list, every earlier page full, is then no
        // multiple of 10) means the end was reached. If itemBeanList is null this throws.
        if (itemBeanList.size() % 10 != 0 && adapter.getHasMore()) {
            adapter.setHasMore(false);
        }

    }

    /**
     * The null check makes this run once, so only one load-more listener is ever attached.
     */
    private void initAdapter(List<SheetListBean.SheetItemBean> itemBeanList, int type) {
        if (adapter == null) {
            // Assigning adapter inside the call sets the field before the listener below is
            // attached.
            mRecyclerView.setAdapter(adapter = new SheetListAdapter(itemBeanList, mRecyclerView, presenter, type));
            adapter.setLoadMoreListener(new Callback() {
                @Override
                public void onComplete() {
                    // Results of this request arrive in showList like any other.
                    presenter.loadData(false);
                }
            });
        }
    }
}
