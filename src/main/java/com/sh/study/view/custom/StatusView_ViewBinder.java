/*
 * Gives ButterKnife a binding for a StatusView by creating a StatusViewBinder from the target,
 * finder and source.
 */
package com.sh.study.view.custom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatusView_ViewBinder implements ViewBinder<StatusView> {
    @Override
    public Unbinder bind(Finder finder, StatusView target, Object source) {
        return new StatusViewBinder<>(target, finder, source);
    }
}
