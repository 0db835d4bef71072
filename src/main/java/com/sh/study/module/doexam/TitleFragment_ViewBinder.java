/*
 * Creates a TitleFragment_ViewBinding for the target; the returned Unbinder releases those
 * bindings.
 */
package com.sh.study.module.doexam;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TitleFragment_ViewBinder implements ViewBinder<TitleFragment> {
  @Override public Unbinder bind(Finder finder, TitleFragment target, Object source) {
    return new TitleFragment_ViewBinding<>(target, finder, source);
  }
}
