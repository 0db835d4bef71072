/*
 * Binds the record screen's list, status view and pull-to-refresh header to the activity's fields
 * by view id, and clears them again. Each view is required, and the string passed with it names
 * the field for the lookup's error message. unbind works once; a second call throws because target
 * is already null.
 */
package com.sh.study.module.userinfo;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;
import com.sh.study.view.custom.StatusView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RecordActivityBinding<T extends RecordActivity> implements Unbinder {
  protected T target;

  public RecordActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.mStatusView = finder.findRequiredViewAsType(source, R.id.statusview, "field 'mStatusView'", StatusView.class);
    target.mPtrFrameLayout = finder.findRequiredViewAsType(source, R.id.ptr_record_header, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mStatusView = null;
    target.mPtrFrameLayout = null;

    this.target = null;
  }
}
