/*
 * ButterKnife ViewBinder for OptionAdapter.ViewHolder. bind wraps the target, finder and source in
 * a new OptionViewHolderUnbinder and returns it.
 */
package com.sh.study.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OptionAdapter$ViewHolder_ViewBinder implements ViewBinder<OptionAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OptionAdapter.ViewHolder target,
      Object source) {
    return new OptionViewHolderUnbinder<>(target, finder, source);
  }
}
