/*
 * Butter Knife entry point for DoExamActivity: bind builds a DoExamActivity_ViewBinding for the
 * target and returns it as the Unbinder.
 */
package com.sh.study.module.doexam;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/* Generated code from Butter Knife. Do not modify! */
public final class DoExamActivity_ViewBinder implements ViewBinder<DoExamActivity> {
  @Override
  public Unbinder bind(Finder finder, DoExamActivity target, Object source) {
    return new DoExamActivity_ViewBinding<>(target, finder, source);
  }
}
