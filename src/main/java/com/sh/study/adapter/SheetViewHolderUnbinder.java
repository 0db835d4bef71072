/*
 * Wires the title, degree and count text views of a sheet list row into a
 * SheetListAdapter.ViewHolder by id, and clears them again in unbind. The holder is kept only
 * until unbind, after which a second call fails.
 */
package com.sh.study.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class SheetViewHolderUnbinder<T extends SheetListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SheetViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.tv_item_title, "field 'title'", TextView.class);
    target.degree = finder.findRequiredViewAsType(source, R.id.tv_item_degree, "field 'degree'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.tv_item_count, "field 'count'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.title = null;
    target.degree = null;
    target.count = null;

    // Dropping the holder is what lets the null check above catch repeated unbinds.
    this.target = null;
  }
}
