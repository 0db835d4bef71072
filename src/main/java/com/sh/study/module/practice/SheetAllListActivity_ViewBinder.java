/*
 * ButterKnife entry point for SheetAllListActivity: bind creates a SheetAllListActivityBinding for
 * the target, finder and source and returns it as the Unbinder.
 */
package com.sh.study.module.practice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SheetAllListActivity_ViewBinder implements ViewBinder<SheetAllListActivity> {
  @Override
  public Unbinder bind(Finder finder, SheetAllListActivity target, Object source) {
    return new SheetAllListActivityBinding<>(target, finder, source);
  }
}
