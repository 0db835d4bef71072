/*
 * Implements the binder contract for record row holders by building a RecordViewHolderUnbinder and
 * returning it for later unbinding.
 */
package com.sh.study.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class RecordAdapter$ViewHolder_ViewBinder
  implements butterknife.internal.ViewBinder<RecordAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecordAdapter.ViewHolder target, Object source) {
    return new RecordViewHolderUnbinder<>(target, finder, source);
  }
}
