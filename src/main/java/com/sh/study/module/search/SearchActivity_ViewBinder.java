/*
 * Binds a SearchActivity by passing the finder, target and source to SearchActivityUnbinder. That
 * constructor does the view lookups.
 */
package com.sh.study.module.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivityUnbinder<>(target, finder, source);
  }
}
