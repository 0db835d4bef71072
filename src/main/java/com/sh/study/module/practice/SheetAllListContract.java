/*
 * Pairs the full sheet list screen with its presenter: the view shows sheet items and exposes its
 * launching intent, and the presenter loads pages, handles item clicks and runs the first load.
 */
package com.sh.study.module.practice;

import android.content.Intent;

import com.sh.study.DataView;
import com.sh.study.Initializable;
import com.sh.study.adapter.SheetListAdapter;
import com.sh.study.data.model.SheetListBean;

import java.util.List;

public class SheetAllListContract {

    interface SheetAllListView extends DataView<SheetAllListPresenter> {

        void showList(List<SheetListBean.SheetItemBean> data);

        Intent getIntent();

    }


    interface SheetAllListPresenter extends SheetListAdapter.SheetItemClickListener, Initializable {

        /**
         * true reloads from the start; false asks for the items after those already held.
         */
        void loadData(boolean refresh);


    }


}
