/*
 * Shows one sheet list page with pull-to-refresh and load-more, driven by SheetListPresenterImpl
 * through the SheetListView methods. initData creates the presenter, sets up the list, asks for
 * the first data and wires retry and pull to the presenter. showList gets each result with a type:
 * the first result fixes the adapter's type, and the type decides when load-more stops.
 */
package com.sh.study.module.practice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sh.study.BaseFragment;
import com.sh.study.R;
import com.sh.study.adapter.SheetListAdapter;
import com.sh.study.callback.Callback;
import com.sh.study.data.model.SheetListBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.view.custom.DividerItemDecoration;
import com.sh.study.view.custom.StatusView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

public class SheetListFragment extends BaseFragment implements SheetListContract.SheetListView {

    SheetListAdapter adapter;
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;

    @BindView(R.id.statusview)
    StatusView mStatusView;

    @BindView(R.id.ptr_sheet_header)
    PtrClassicFrameLayout mPtrFrameLayout;

    private SheetListContract.SheetListPresenter presenter;

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_sheetlist, null);
    }

    @Override
    public void initData() {
        // Must come before initialize below: presenter is filled only by setPresenter, so the
        // presenter's constructor has to call it or that call throws.
        new SheetListPresenterImpl(this, new Navigator(getContext()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL, R.drawable.divider_recycler));
        presenter.initialize();

        mStatusView.setOnclickCallBack(new StatusView.OnRetryListener() {
            @Override
            public void onRetry() {
                presenter.initialize();
            }
        });
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is refused with no presenter and for lists the presenter does not report
                // as city lists; city lists allow it only at the top of the content.
                if (presenter == null) {
                    return false;
                } else {
                    if (presenter.isCityList()) {
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                    } else {
                        // Reached only after isCityList() returned false, so this refuses the
                        // pull.
                        return presenter.isCityList();
                    }
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Turns load-more back on before reloading, so a list that had reached its end can
                // page again.
                if (adapter != null && !adapter.getHasMore())
                    adapter.setHasMore(true);
                presenter.loadData(true);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setPresenter(SheetListContract.SheetListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {
        mStatusView.setStatus(status);
    }

    @Override
    public void showList(List<SheetListBean.SheetItemBean> itemBeanList, int type) {
        // Any result ends a running pull animation.
        if (mPtrFrameLayout.isRefreshing())
            mPtrFrameLayout.refreshComplete();

        if (adapter == null) {
            // The first result's type is fixed into the adapter, and later types only steer the
            // load-more check below.
            initAdapter(itemBeanList, type);
        } else {
            adapter.replaceItems(itemBeanList);
        }
        adapter.onLoadComplete();

        // Non-type-1 lists stop load-more on a page under 10 items (the whole list, every earlier
        // page full, is then no multiple of 10); type 1 never loads more.
        if (type != SheetListPresenterImpl.TYPE_CATEGORY) {
            // Pages of 10 then 4 give 14, and 14 % 10 = 4 stops load-more, while a list ending
            // exactly on 20 keeps it on.
            if (itemBeanList.size() % 10 != 0 && adapter.getHasMore()) {
                adapter.setHasMore(false);
            }
        } else if (type == SheetListPresenterImpl.TYPE_CATEGORY && adapter != null) {
            // Category lists turn load-more off on every result.
            adapter.setHasMore(false);
        }

    }

    @Override
    public Bundle getListArguments() {
        // Returns the fragment's creation arguments, or null if none were set.
        return getArguments();
    }

    @Override
    public void showUnsupportedType() {
    }

    /**
     * Runs its body once, so only one load-more listener is attached.
     */
    private void initAdapter(List<SheetListBean.SheetItemBean> itemBeanList, int type) {
        if (adapter == null) {
            mRecyclerView.setAdapter(adapter = new SheetListAdapter(itemBeanList, mRecyclerView, presenter, type));
            adapter.setLoadMoreListener(new Callback() {
                @Override
                public void onComplete() {
                    // Next-page request; its result returns through showList.
                    presenter.loadData(false);
                }
            }
            );
        }
    }
}
