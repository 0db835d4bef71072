/*
 * Implements the binder contract for search row holders by building a SearchViewHolderUnbinder and
 * returning it for later unbinding.
 */
package com.sh.study.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class SearchAdapter$ViewHolder_ViewBinder
  implements butterknife.internal.ViewBinder<SearchAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchAdapter.ViewHolder target, Object source) {
    return new SearchViewHolderUnbinder<>(target, finder, source);
  }
}
