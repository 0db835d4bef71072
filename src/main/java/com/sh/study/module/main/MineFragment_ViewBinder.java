/*
 * Gives butterknife a MineFragmentUnbinder, which binds the target's view fields and click
 * handlers from source.
 */
package com.sh.study.module.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  @Override
  public Unbinder bind(Finder finder, MineFragment target, Object source) {
    return new MineFragmentUnbinder<>(target, finder, source);
  }
}
