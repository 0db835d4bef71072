/*
 * Butter Knife entry point for PassWordModifyActivity: each bind call returns a new
 * PassWordModifyBinder, which performs the bindings and later undoes them.
 */
package com.sh.study.module.forgetpw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PassWordModifyActivity_ViewBinder implements ViewBinder<PassWordModifyActivity> {
  @Override
  public Unbinder bind(Finder finder, PassWordModifyActivity target, Object source) {
    return new PassWordModifyBinder<>(target, finder, source);
  }
}
