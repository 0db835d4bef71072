/*
 * Binds a SelectAreaActivity by passing it, the finder and the view source to a new
 * SelectAreaActivityBinding, which is returned as its Unbinder.
 */
package com.sh.study.module.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectAreaActivity_ViewBinder implements ViewBinder<SelectAreaActivity> {
    @Override
    public Unbinder bind(final Finder finder, final SelectAreaActivity target, Object source) {
        return new SelectAreaActivityBinding<>(target, finder, source);
    }
}
