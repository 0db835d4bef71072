/*
 * ButterKnife entry point for SheetListFragment: bind creates a SheetListFragmentBinding for the
 * target, finder and source and returns it as the Unbinder.
 */
package com.sh.study.module.practice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SheetListFragment_ViewBinder implements ViewBinder<SheetListFragment> {
  @Override
  public Unbinder bind(Finder finder, SheetListFragment target, Object source) {
    return new SheetListFragmentBinding<>(target, finder, source);
  }
}
