/*
 * Creates a LoadingDialogBinder for the given target and source; the returned Unbinder clears the
 * two fields it assigned.
 */
package com.sh.study.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class LoadingDialog_ViewBinder implements butterknife.internal.ViewBinder<LoadingDialog> {
  @Override
  public Unbinder bind(final Finder finder, final LoadingDialog target, Object source) {
    return new LoadingDialogBinder<>(target, finder, source);
  }
}
