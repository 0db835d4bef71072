/*
 * bind does every PracticeFragment lookup and listener by constructing a PracticeFragmentUnbinder,
 * which it returns so the caller can unbind later.
 */
package com.sh.study.module.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PracticeFragment_ViewBinder implements ViewBinder<PracticeFragment> {
  @Override public Unbinder bind(Finder finder, PracticeFragment target, Object source) {
    return new PracticeFragmentUnbinder<>(target, finder, source);
  }
}
