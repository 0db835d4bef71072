/*
 * Binds the full sheet list screen's title bar, recycler view, status view and pull-to-refresh
 * frame into a SheetAllListActivity, and clears them again in unbind. Each lookup is required, so
 * a layout lacking any of these ids fails at binding time.
 */
package com.sh.study.module.practice;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.STitleBar;
import com.sh.study.view.custom.StatusView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SheetAllListActivityBinding<T extends SheetAllListActivity> implements Unbinder {
  protected T target;

  public SheetAllListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSTitleBar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'mSTitleBar'", STitleBar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.mStatusView = finder.findRequiredViewAsType(source, R.id.statusview, "field 'mStatusView'", StatusView.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_sheet_header, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSTitleBar = null;
    target.mRecyclerView = null;
    target.mStatusView = null;
    target.mPtrFrameLayout = null;

    this.target = null;
  }
}
