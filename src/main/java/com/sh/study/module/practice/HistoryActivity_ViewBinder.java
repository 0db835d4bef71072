/*
 * ButterKnife entry point for HistoryActivity: bind builds a HistoryActivityUnbinder, which
 * assigns the views at once and is returned for later unbinding.
 */
package com.sh.study.module.practice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryActivity_ViewBinder implements ViewBinder<HistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, HistoryActivity target, Object source) {
    return new HistoryActivityUnbinder<>(target, finder, source);
  }
}
