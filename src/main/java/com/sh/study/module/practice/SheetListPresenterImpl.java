/*
 * Loads a paged sheet list for the fragment whose arguments name the list type, and routes item
 * clicks by that type. Unlike the other presenters here, the constructor does not load anything;
 * initialize or loadData must be called once the view's arguments are set. Each loadData rereads
 * the type and updates cityListed, which isCityList reports. items holds the pages loaded so far,
 * and onItemClick uses the type from the latest load.
 */
package com.sh.study.module.practice;

import com.sh.study.ApiUrls;
import com.sh.study.data.SheetListResponse;
import com.sh.study.data.model.SheetListBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.navigation.UserInfoManager;
import com.sh.study.other.http.SOkHttpClientManager;
import com.sh.study.other.util.ToastUtils;
import com.sh.study.view.custom.StatusView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;

public class SheetListPresenterImpl implements SheetListContract.SheetListPresenter {

    /**
     * Values of the SHEET_LIST_TYPE argument. Only TYPE_CITY sends paging and city parameters.
     */
    public static final int TYPE_CITY = 0;
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_SEARCH = 2;
    public static final String SHEET_LIST_TYPE_EXTRA = "SHEET_LIST_TYPE";
    public static final String CITY_EXTRA = "CITY";
    public static final String TITLE_EXTRA = "TITLE";

    private SheetListContract.SheetListView view;
    private List<SheetListBean.SheetItemBean> items;
    static final String TAG = SheetListPresenterImpl.class.getSimpleName();
    private Navigator router;
    private int type;
    private boolean cityListed;


    public SheetListPresenterImpl(SheetListContract.SheetListView view, Navigator navigator) {
        this.view = view;
        this.router = navigator;
        this.view.setPresenter(this);
    }

    @Override
    public void initialize() {
        loadData(true);
    }

    @Override
    public boolean isCityList() {
        return cityListed;
    }

    @Override
    public void loadData(final boolean refresh) {
        HashMap<String, String> param = new HashMap<>();
        // Bundle.getInt returns 0 when the key is absent, and 0 equals TYPE_CITY, so arguments
        // without a type load the city list.
        type = view.getListArguments().getInt(SHEET_LIST_TYPE_EXTRA);

        if (refresh) {
            view.showStatus(StatusView.STATUS.LOADING);
        }

        if (type == TYPE_CITY) {
            if (refresh) {
                param.put("pageIndex", "0");
            } else {
                // pageIndex is an item offset: with 15 items held, the next request sends "15".
                param.put("pageIndex", String.valueOf(items == null ? 0 : items.size()));
            }
            // The city comes from the stored user info, not from the arguments, so the user info
            // must already be present.
            param.put("cityid", UserInfoManager.getInstance().getUserInfo().cityid);
            cityListed = true;
        } else {
            // Other types show the unsupported state but still request sheetListAllUrl, with no
            // parameters.
            view.showUnsupportedType();
            cityListed = false;
        }

        SOkHttpClientManager.requestAsync(type == TYPE_CITY ? new ApiUrls().sheetListUrl : new ApiUrls().sheetListAllUrl, new SOkHttpClientManager.ResultCallback<SheetListResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                view.showStatus(StatusView.STATUS.ERROR);
            }

            @Override
            public void onResponse(SheetListResponse response) {
                if (response == null || response.res == null || response.res.list == null || response.res.list.size() == 0) {
                    // On a reload, or with no items held, an empty page shows the empty state.
                    // Otherwise it shows a toast that the end has been reached and keeps the
                    // current list.
                    if (refresh || items == null || items.size() <= 0) {
                        view.showStatus(StatusView.STATUS.NOTHING);
                    } else {
                        ToastUtils.show("已经到底了");
                    }
                    return;
                }

                view.showStatus(StatusView.STATUS.INVISIBLE);
                // A reload replaces the list; a later page appends to the held list before it is
                // shown. The call's own refresh argument decides.
                if (refresh) {
                    items = response.res.list;
                } else if (items != null) {
                    items.addAll(response.res.list);
                }
                view.showList(items, type);
            }
        }, TAG, param);
    }


    @Override
    public void refresh() {

    }

    @Override
    public void onItemClick(SheetListBean.SheetItemBean bean) {
        // City and search items open a sheet by its id. Any other type, such as TYPE_CATEGORY,
        // opens the full list for the item's city and title.
        if(type == TYPE_CITY || type == TYPE_SEARCH){
            router.openPage(bean.id);
        }else{
            router.openSheetAllList(bean.cityid, bean.title);
        }

    }
}
