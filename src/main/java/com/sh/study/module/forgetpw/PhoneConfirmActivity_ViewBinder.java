/*
 * Butter Knife entry point for PhoneConfirmActivity: each bind call returns a new
 * PhoneConfirmBinder that holds and later releases the bindings.
 */
package com.sh.study.module.forgetpw;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneConfirmActivity_ViewBinder implements ViewBinder<PhoneConfirmActivity> {
  @Override
  public Unbinder bind(Finder finder, PhoneConfirmActivity target, Object source) {
    return new PhoneConfirmBinder<>(target, finder, source);
  }
}
