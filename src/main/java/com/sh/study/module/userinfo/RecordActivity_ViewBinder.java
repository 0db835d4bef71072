/*
 * Binds a RecordActivity by passing it, the finder and the view source to a new
 * RecordActivityBinding, which is returned as its Unbinder.
 */
package com.sh.study.module.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordActivity_ViewBinder implements ViewBinder<RecordActivity> {
    @Override
    public Unbinder bind(final Finder finder, final RecordActivity target, Object source) {
        return new RecordActivityBinding<>(target, finder, source);
    }
}
