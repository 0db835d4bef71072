/*
 * Declares both sides of the search screen: the view that shows results, status and messages, and
 * the presenter that runs searches and handles taps on result items.
 */
package com.sh.study.module.search;

import com.sh.study.DataView;
import com.sh.study.Initializable;
import com.sh.study.adapter.SearchAdapter;
import com.sh.study.data.model.SearchBean;

import java.util.List;

/**
 * Interface to return search results.
 *
 */
public interface SearchContract {

    interface SearchView extends DataView<Presenter>{
        void showResults(List<SearchBean.SearchListBean> results);
        void hideRefresh();
        void clickSearch();
        void showToast(String message);
        void closeActivity();

    }

    interface Presenter extends Initializable, SearchAdapter.SearchItemClickListener {
        /**
         * With refresh true the search restarts at page index 0 and replaces the stored results.
         * With false it fetches the next page and appends it.
         */
        void search(String keyword, boolean refresh);
    }

}
