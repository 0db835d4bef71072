/*
 * Shows the study record list with pull-to-refresh and load-more paging. initViews creates a
 * RecordPresenter and asks it to load. Results arrive in showRecords, which builds the adapter on
 * the first call and replaces its list after that, and error or empty states arrive in showStatus.
 * A pull-down resets the footer and requests a refresh, while the adapter's load-more callback
 * asks for the next page.
 */
package com.sh.study.module.userinfo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.adapter.RecordAdapter;
import com.sh.study.callback.Callback;
import com.sh.study.data.model.RecordBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.view.custom.DividerItemDecoration;
import com.sh.study.view.custom.StatusView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 学习记录
 */
public class RecordActivity extends BaseActivity
        implements RecordContract.RecordView {

    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_record_header)
    PtrClassicFrameLayout mPtrFrameLayout;
    @BindView(R.id.statusview)
    StatusView mStatusView;
    private RecordContract.Presenter presenter;
    private RecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void initViews() {
        new RecordPresenter(this, new Navigator(this));
        // presenter is assigned only through setPresenter, so this call relies on the
        // RecordPresenter constructor having called it.
        presenter.initialize();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(this,
                        LinearLayoutManager.VERTICAL,
                        R.drawable.divider_recycler));
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //重置footerview状态
                if (adapter != null) {
                    // An earlier short page switched the footer to no-more. A refresh turns paging
                    // back on so the footer can load again.
                    if (adapter.getHasMore() == false) {
                        adapter.setHasMore(true);
                    }
                }
                // true marks this as a refresh, while the load-more callback below passes false.
                presenter.loadRecords(true);
            }
        });
    }

    @Override
    public void showRecords(List<RecordBean.RecordListBean> records) {
        // Each delivered list ends a running pull-down refresh.
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        if (adapter == null) {
            initAdapter(records);
        } else {
            // records is the whole list to show, not just the newest page, which is why its size
            // alone tells whether the last page was short.
            adapter.replaceRecords(records);
        }
        adapter.onLoadComplete();
        // A last page shorter than PAGE_SIZE leaves the held count off a multiple of it (3, or 13
        // after a full page), so the footer stops loading more.
        if (records.size() % RecordPresenter.PAGE_SIZE != 0 && adapter.getHasMore()) {
            adapter.setHasMore(false);
        }
    }

    private void initAdapter(List<RecordBean.RecordListBean> records) {
        // Only the first showRecords call builds the adapter, and row clicks forward their
        // position to the presenter.
        if (adapter == null) {
            adapter = new RecordAdapter(new RecordAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    presenter.onItemClick(position);
                }
            }, records, mRecyclerView);
            mRecyclerView.setAdapter(adapter);
            adapter.setLoadMoreListener(new Callback() {
                @Override
                public void onComplete() {
                    presenter.loadRecords(false);
                }
            });
        }
    }

    @Override
    public void setPresenter(RecordContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showStatus(StatusView.STATUS status) {
        // A refresh that ends in an error or an empty list brings no records, so the pull-down
        // header ends here.
        if ((status == StatusView.STATUS.ERROR || status == StatusView.STATUS.NOTHING) && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        // The status view is updated on every call, not only for error states.
        mStatusView.setStatus(status);
    }
}
