/*
 * Binds five views of a DoFragment layout to its fields by resource id. Each lookup is required
 * and fails with the quoted field name when the view is absent. unbind nulls those fields and the
 * target.
 */
package com.sh.study.module.doexam;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class DoFragment_ViewBinding<T extends DoFragment> implements Unbinder {
  protected T target;

  public DoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mStem = finder.findRequiredViewAsType(source, R.id.tv_stem, "field 'mStem'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_option, "field 'mRecyclerView'", RecyclerView.class);
    target.mSplitView = finder.findRequiredViewAsType(source, R.id.ll_answer_meun, "field 'mSplitView'", LinearLayout.class);
    target.mContainer = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mExplain = finder.findRequiredViewAsType(source, R.id.tv_explain, "field 'mExplain'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStem = null;
    target.mRecyclerView = null;
    target.mSplitView = null;
    target.mContainer = null;
    target.mExplain = null;

    this.target = null;
  }
}
