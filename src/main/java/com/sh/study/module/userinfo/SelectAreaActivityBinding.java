/*
 * Binds the area screen's title bar, area list and status view to the activity's fields by view
 * id, and clears them in unbind. Each view is required, and the string passed with it names the
 * field for the lookup's error message. After one unbind, target is null and a second call throws.
 */
package com.sh.study.module.userinfo;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.STitleBar;
import com.sh.study.view.custom.StatusView;

public class SelectAreaActivityBinding<T extends SelectAreaActivity> implements Unbinder {
  protected T target;

  public SelectAreaActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSTitleBar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'mSTitleBar'", STitleBar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rc_area, "field 'mRecyclerView'", RecyclerView.class);
    target.mStatusView = finder.findRequiredViewAsType(source, R.id.statusview, "field 'mStatusView'", StatusView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSTitleBar = null;
    target.mRecyclerView = null;
    target.mStatusView = null;

    this.target = null;
  }
}
