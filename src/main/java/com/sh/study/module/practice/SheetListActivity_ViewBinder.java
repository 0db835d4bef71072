/*
 * ButterKnife entry point for SheetListActivity: bind creates a SheetListActivityBinding for the
 * target, finder and source and returns it as the Unbinder.
 */
package com.sh.study.module.practice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SheetListActivity_ViewBinder implements ViewBinder<SheetListActivity> {
  @Override
  public Unbinder bind(Finder finder, SheetListActivity target, Object source) {
    return new SheetListActivityBinding<>(target, finder, source);
  }
}
