/*
 * Creates a DoFragment_ViewBinding for the target; the returned Unbinder releases those bindings.
 */
package com.sh.study.module.doexam;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoFragment_ViewBinder implements ViewBinder<DoFragment> {
  @Override public Unbinder bind(Finder finder, DoFragment target, Object source) {
    return new DoFragment_ViewBinding<>(target, finder, source);
  }
}
