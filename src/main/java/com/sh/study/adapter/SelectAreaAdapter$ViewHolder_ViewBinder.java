/*
 * Implements the binder contract for area row holders by building a SelectAreaViewHolderUnbinder
 * and returning it for later unbinding.
 */
package com.sh.study.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class SelectAreaAdapter$ViewHolder_ViewBinder
  implements butterknife.internal.ViewBinder<SelectAreaAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SelectAreaAdapter.ViewHolder target, Object source) {
    return new SelectAreaViewHolderUnbinder<>(target, finder, source);
  }
}
