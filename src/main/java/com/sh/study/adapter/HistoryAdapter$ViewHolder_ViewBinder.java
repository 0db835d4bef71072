/*
 * ButterKnife ViewBinder for HistoryAdapter.ViewHolder. bind wraps the target, finder and source
 * in a new HistoryViewHolderUnbinder and returns it.
 */
package com.sh.study.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryAdapter$ViewHolder_ViewBinder implements ViewBinder<HistoryAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HistoryAdapter.ViewHolder target,
      Object source) {
    return new HistoryViewHolderUnbinder<>(target, finder, source);
  }
}
