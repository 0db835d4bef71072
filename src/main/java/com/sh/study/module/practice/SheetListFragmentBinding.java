/*
 * Binds the sheet list fragment's recycler view, status view and pull-to-refresh frame into a
 * SheetListFragment, and nulls them in unbind. All three ids are required in the layout. unbind
 * may run only once and throws if the target was already cleared.
 */
package com.sh.study.module.practice;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.StatusView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SheetListFragmentBinding<T extends SheetListFragment> implements Unbinder {
  protected T target;

  public SheetListFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.mStatusView = finder.findRequiredViewAsType(source, R.id.statusview, "field 'mStatusView'", StatusView.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_sheet_header, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mStatusView = null;
    target.mPtrFrameLayout = null;

    this.target = null;
  }
}
