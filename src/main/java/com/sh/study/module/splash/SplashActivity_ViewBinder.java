/*
 * Binds a SplashActivity by creating a SplashActivityUnbinder, whose constructor fills the view
 * fields.
 */
package com.sh.study.module.splash;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
  @Override public Unbinder bind(Finder finder, SplashActivity target, Object source) {
    return new SplashActivityUnbinder<>(target, finder, source);
  }
}
