/*
 * Pairs the sheet list fragment with its presenter: the view shows items for a list type, reports
 * types it cannot list and hands over its arguments, and the presenter loads pages and says
 * whether the city list is active.
 */
package com.sh.study.module.practice;

import android.os.Bundle;

import com.sh.study.DataView;
import com.sh.study.Initializable;
import com.sh.study.adapter.SheetListAdapter;
import com.sh.study.data.model.SheetListBean;

import java.util.List;

public interface SheetListContract {


    interface SheetListView extends DataView<SheetListPresenter> {

        void showList(List<SheetListBean.SheetItemBean> data, int type);

        void showUnsupportedType();

        Bundle getListArguments();
    }

    interface SheetListPresenter extends SheetListAdapter.SheetItemClickListener, Initializable {

        void loadData(boolean refresh);

        boolean isCityList();


    }
}
