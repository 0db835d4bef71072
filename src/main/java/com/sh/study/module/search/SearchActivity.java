/*
 * Shows keyword search results in a pull-to-refresh list that loads further pages. A pull on the
 * list, or a tap on the submit button, calls searchFromFirstPage, which asks the presenter for the
 * first page. The adapter's load-more callback asks the presenter for the next page instead. The
 * presenter always answers through showResults with its whole accumulated list, and showResults
 * stops the spinner, fills or creates the adapter, and turns paging off once a short page arrives.
 * The presenter sets itself through setPresenter from its constructor in initViews, and it must be
 * in place before any search runs.
 */
package com.sh.study.module.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.adapter.SearchAdapter;
import com.sh.study.callback.Callback;
import com.sh.study.data.model.SearchBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.view.custom.DividerItemDecoration;
import com.sh.study.view.custom.StatusView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

/**
 * 功能描述：搜索页面
 *
 */

public class SearchActivity extends BaseActivity implements SearchContract.SearchView {

    @BindView(R.id.ptr_find_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_search_commit)
    TextView mCommit;

    @BindView(R.id.et_search)
    EditText mWord;

    @BindView(R.id.statusview)
    StatusView mStatusView;

    /**
     * Created on the first non-empty results and reused after that. It stays null until then, so
     * the paging toggles check it before use.
     */
    private SearchAdapter adapter;
    /**
     * Assigned only through setPresenter, which the presenter's constructor calls.
     */
    private SearchContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        // the presenter registers itself through setPresenter
        new SearchPresenter(this, new Navigator(this));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_recycler));

        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        // A pull restarts the search from page one. checkCanDoRefresh lets a pull begin only when
        // the list cannot scroll further up, so ordinary scrolling is not taken over by the
        // gesture.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                searchFromFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * Builds the adapter once and hooks load-more to a next-page search with refresh false. That
     * search reads the search box's text at the moment it fires, not the text of the last
     * submitted search.
     */
    private void initAdapter(List<SearchBean.SearchListBean> results){
        if (adapter == null){
            adapter = new SearchAdapter(results, mRecyclerView, presenter);
            mRecyclerView.setAdapter(adapter);
            // 以下方法可加载更多数据
            adapter.setLoadMoreListener(new Callback(){
                @Override
                public void onComplete(){
                    presenter.search(mWord.getText().toString(), false);
                }
            });
        }
    }

    @Override
    public void showResults(List<SearchBean.SearchListBean> results) {

        // Both pulls and load-more requests end here, so the spinner is stopped only when a pull
        // actually started it.
        if (mPtrFrameLayout.isRefreshing()){
            mPtrFrameLayout.refreshComplete();
        }

        // The list passed in is the presenter's full list since the last refresh, not just the
        // newest page. An existing adapter therefore replaces all its items rather than appending.
        if (adapter == null){
            initAdapter(results);
        } else {
            adapter.replaceItems(results);
        }
        adapter.onLoadComplete();

        // A last page shorter than PAGE_SIZE (for example 3 after a full 10) means the server has
        // no more, so load-more is turned off until the next refresh. Every earlier page was full,
        // so such a total is no whole number of pages (13).
        if (results.size() % SearchPresenter.PAGE_SIZE != 0 && adapter.getHasMore()){
            adapter.setHasMore(false);
        }

    }

    /**
     * The presenter calls this when a next-page request comes back empty, so the pull spinner does
     * not keep running.
     */
    @Override
    public void hideRefresh(){
        if (mPtrFrameLayout.isRefreshing()){
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * The presenter's constructor calls this. Nothing else in this class assigns presenter.
     */
    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {
        mStatusView.setStatus(status);
    }

    /**
     * Bound to the submit button by the view binder. It hides the soft keyboard attached to the
     * search box's window, then restarts the search from page one.
     */
    @OnClick(R.id.tv_search_commit)
    @Override
    public void clickSearch() {
        //隐藏键盘
        ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mWord.getWindowToken(), 0);
        searchFromFirstPage();
    }

    /**
     * A refresh or a new search starts over from the first page, so paging is switched back on if
     * an earlier short page had turned it off.
     */
    private void searchFromFirstPage() {
        if (adapter != null && !adapter.getHasMore()){
            adapter.setHasMore(true);
        }
        // Passing true makes the presenter request page index 0 and replace any stored results.
        presenter.search(mWord.getText().toString(), true);
    }

    @Override
    public void showToast(String toast){
        ToastUtils.show(toast);
    }
}
