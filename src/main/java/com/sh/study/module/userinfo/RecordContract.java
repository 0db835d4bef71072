/*
 * Pairs a record-list view with a presenter that loads records fresh or as the next page and
 * handles taps by list position.
 */
package com.sh.study.module.userinfo;

import com.sh.study.DataView;
import com.sh.study.Initializable;
import com.sh.study.data.model.RecordBean;

import java.util.List;

public interface RecordContract {

  interface Presenter extends Initializable {
    void loadRecords(boolean isRefresh);

    void onItemClick(int position);
  }

  interface RecordView extends DataView<Presenter> {
    void showRecords(List<RecordBean.RecordListBean> records);
  }
}
