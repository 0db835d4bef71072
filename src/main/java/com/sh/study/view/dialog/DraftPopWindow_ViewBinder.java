/*
 * Creates a DraftPopWindowBinder for the given target and source; the returned Unbinder removes
 * the back listener and field.
 */
package com.sh.study.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class DraftPopWindow_ViewBinder implements butterknife.internal.ViewBinder<DraftPopWindow> {
    @Override
    public Unbinder bind(final Finder finder, final DraftPopWindow target, Object source) {
        return new DraftPopWindowBinder<>(target, finder, source);
    }
}
