/*
 * Wires the three views of an area list row (name text, container layout and select icon) into a
 * SelectAreaAdapter.ViewHolder by id, and later drops those references. The constructor must run
 * before unbind, and unbind can run only once per binder.
 */
package com.sh.study.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class SelectAreaViewHolderUnbinder<T extends SelectAreaAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public SelectAreaViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.tv_item_area_name, "field 'name'", TextView.class);
    target.container = finder.findRequiredViewAsType(source, R.id.ll_item_area_container, "field 'container'", RelativeLayout.class);
    target.select = finder.findRequiredViewAsType(source, R.id.iv_item_area_select, "field 'select'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.name = null;
    target.container = null;
    target.select = null;

    this.target = null;
  }
}
