/*
 * Runs keyword searches over HTTP and keeps the accumulated result list that the search screen
 * displays. search sends the keyword and a page index asynchronously. Its callback either sets an
 * error or empty status on the view, or merges the returned items into results and hands the whole
 * list to the view. A tap on a result opens that question's page through the navigator. The
 * constructor registers the presenter with the view.
 */
package com.sh.study.module.search;

import android.text.TextUtils;

import com.sh.study.ApiUrls;
import com.sh.study.data.SearchResponse;
import com.sh.study.data.model.SearchBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.other.http.SOkHttpClientManager;
import com.sh.study.view.custom.StatusView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Get results through Http.
 * {@link SearchActivity} use it to show pages.
 *
 */
public class SearchPresenter implements SearchContract.Presenter{

    static final String TAG = SearchPresenter.class.getSimpleName();

    // page size
    public static final int PAGE_SIZE = 10;

    private SearchContract.SearchView view;
    /**
     * Every item fetched since the last refresh, in order. It stays null until the first non-empty
     * response.
     */
    private List<SearchBean.SearchListBean> results;
    private String keyword;

    private Navigator navigator;

    public SearchPresenter(SearchContract.SearchView view, Navigator navigator){
        this.navigator = navigator;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onItemClick(SearchBean.SearchListBean detail) {
        navigator.openQuestionPage(detail.id);
    }

    @Override
    public void initialize(){

    }


    @Override
    public void refresh(){

    }

    @Override
    public void search(String keyword, final boolean refresh){
        // A null or empty keyword only shows a toast. No request is sent and the status view keeps
        // its current state.
        if (TextUtils.isEmpty(keyword)){
            view.showToast("请输入搜索内容");
            return;
        }

        // Only a fresh search shows the loading status. A next-page request leaves the current
        // list visible while it loads.
        if (refresh){
            view.showStatus(StatusView.STATUS.LOADING);
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("keywords", keyword);

        if (refresh){
            parameters.put("pageIndex", "0");
        } else {
            // For the next page the index is the number of items already held. For example, after
            // one full page of 10 the request sends "10", and with nothing stored it sends "0".
            parameters.put("pageIndex", String.valueOf(results == null ? 0 : results.size()));
        }


        SOkHttpClientManager.requestAsync(new ApiUrls().searchQuestionUrl, new SOkHttpClientManager.ResultCallback<SearchResponse>(){

            @Override
            public void onError(Request request, Exception e) {
                view.showStatus(StatusView.STATUS.ERROR);
            }

            @Override
            public void onResponse(SearchResponse response) {
                // An empty answer while paging through existing results means the end: a toast
                // says so and the spinner is stopped. For a fresh search, or when nothing is
                // stored, the NOTHING status is shown and the stored results are left as they
                // were.
                if (response == null || response.res == null || response.res.list == null || response.res.list.size() == 0){
                    if (!refresh && results != null && results.size() > 0){
                        ToastUtils.show("已经到底了");
                        view.hideRefresh();
                    } else {
                        view.showStatus(StatusView.STATUS.NOTHING);
                    }
                } else {
                    view.showStatus(StatusView.STATUS.INVISIBLE);
                    if (refresh || results == null){
                        // A refresh, or a first page when nothing was stored yet, drops the earlier
                        // results and keeps the server's list as the new base.
                        results = response.res.list;
                    } else {
                        results.addAll(response.res.list);
                    }

                    // The view receives the whole list each time, not only the new page.
                    view.showResults(results);

                }

            }
        }, TAG, parameters);

    }

}
