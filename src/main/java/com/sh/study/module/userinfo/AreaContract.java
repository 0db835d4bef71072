/*
 * Pairs an area-list view, which shows areas with one marked as selected and can close itself,
 * with a presenter that starts from an Intent and handles a pick.
 */
package com.sh.study.module.userinfo;

import android.content.Intent;

import com.sh.study.DataView;
import com.sh.study.Initializable;
import com.sh.study.data.model.AreaBean;

import java.util.List;

public interface AreaContract {

  interface Presenter extends Initializable {
    void selectArea(AreaBean area);

    @Override
    void refresh();
    
    void init(Intent intent);
  }

  interface AreaView extends DataView<Presenter> {
    void showAreas(List<AreaBean> areas, String selectedId);

    void close();
  }
}
