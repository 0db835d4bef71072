/*
 * Creates a RegisterActivityUnbinder for the activity and returns it for later unbinding; its
 * constructor performs all view lookups and listener setup.
 */
package com.sh.study.module.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivityUnbinder<>(target, finder, source);
  }
}
