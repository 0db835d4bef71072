/*
 * Binds a CollectActivity by creating a CollectActivityUnbinder, whose constructor does the
 * lookups, and returns it so the caller can unbind later.
 */
package com.sh.study.module.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectActivity_ViewBinder implements ViewBinder<CollectActivity> {
    @Override
    public Unbinder bind(final Finder finder, final CollectActivity target, Object source) {
        return new CollectActivityUnbinder<>(target, finder, source);
    }
}
