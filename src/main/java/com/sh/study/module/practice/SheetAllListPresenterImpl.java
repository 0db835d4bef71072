/*
 * Pages through the sheet list for a city taken from the view's intent, and opens a sheet when an
 * item is clicked. The constructor loads the first page at once. Later calls with refresh false
 * ask for the items that follow those already held. items is the only state kept between calls;
 * the callback either replaces it or appends to it, then passes that same list to the view.
 */
package com.sh.study.module.practice;

import com.sh.study.ApiUrls;
import com.sh.study.data.SheetListResponse;
import com.sh.study.data.model.SheetListBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.http.SOkHttpClientManager;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.view.custom.StatusView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;

public class SheetAllListPresenterImpl implements SheetAllListContract.SheetAllListPresenter {
    private SheetAllListContract.SheetAllListView view;
    private List<SheetListBean.SheetItemBean> items;
    static final String TAG = SheetAllListPresenterImpl.class.getSimpleName();
    private Navigator router;

    public SheetAllListPresenterImpl(SheetAllListContract.SheetAllListView view, Navigator router) {
        this.view = view;
        this.view.setPresenter(this);
        this.router = router;
        initialize();
    }

    @Override
    public void loadData(final boolean refresh) {
        HashMap<String, String> param = new HashMap<>();
        if (refresh) {
            view.showStatus(StatusView.STATUS.LOADING);
        }
        // The CITY extra is read again on every call rather than stored.
        param.put("cityid", view.getIntent().getStringExtra("CITY"));
        if (refresh) {
            param.put("pageIndex", "0");
        } else {
            // pageIndex is an item offset, not a page number: with 20 items held, the next request
            // sends "20".
            param.put("pageIndex", String.valueOf(items == null ? 0 : items.size()));
        }
        ApiUrls apiUrls = new ApiUrls();
        SOkHttpClientManager.requestAsync(apiUrls.sheetListUrl, new SOkHttpClientManager.ResultCallback<SheetListResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                view.showStatus(StatusView.STATUS.ERROR);
            }

            @Override
            public void onResponse(SheetListResponse response) {
                if (response == null || response.res == null || response.res.list == null || response.res.list.size() == 0) {
                    // An empty page on a reload, or with nothing held, shows the empty state.
                    // After earlier pages it only shows a toast that the end has been reached, and
                    // the current list stays on screen.
                    if (refresh || items == null || items.size() <= 0) {
                        view.showStatus(StatusView.STATUS.NOTHING);
                    } else {
                        ToastUtils.show("已经到底了");
                    }
                    return;
                }

                view.showStatus(StatusView.STATUS.INVISIBLE);
                if (refresh) {
                    items = response.res.list;
                } else if (items != null) {
                    // Appending changes the held list in place, so the view receives the same
                    // object it showed before.
                    items.addAll(response.res.list);
                }
                view.showList(items);
            }
        }, TAG, param);
    }

    @Override
    public void initialize() {
        loadData(true);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onItemClick(SheetListBean.SheetItemBean bean) {
        router.openPage(bean.id);
    }
}
