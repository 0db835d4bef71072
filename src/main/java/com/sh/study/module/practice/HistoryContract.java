/*
 * Pairs a history screen with its presenter: the view shows a list of history entries, and the
 * presenter handles item clicks and the first load.
 */
package com.sh.study.module.practice;

import com.sh.study.DataView;
import com.sh.study.Initializable;
import com.sh.study.adapter.HistoryAdapter;
import com.sh.study.data.model.HistoryBean;

import java.util.List;

public interface HistoryContract {

    interface HistoryView extends DataView<HistoryPresenter> {

        void showHistory(List<HistoryBean> data);

    }

    interface HistoryPresenter extends HistoryAdapter.OnHistoryClickListener, Initializable {

    }

}
