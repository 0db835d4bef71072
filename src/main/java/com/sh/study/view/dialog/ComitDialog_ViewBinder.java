/*
 * Creates a ComitDialogBinder for the given target and source; the returned Unbinder clears the
 * four fields it fills.
 */
package com.sh.study.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ComitDialog_ViewBinder implements butterknife.internal.ViewBinder<ComitDialog> {
    @Override
    public Unbinder bind(final Finder finder, final ComitDialog target, Object source) {
        return new ComitDialogBinder<>(target, finder, source);
    }
}
