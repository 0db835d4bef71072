/*
 * Binds a MyInfoActivity by building a MyInfoActivityUnbinder, whose constructor sets up all
 * lookups and listeners, and returns it for later unbinding.
 */
package com.sh.study.module.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInfoActivity_ViewBinder implements ViewBinder<MyInfoActivity> {
    @Override
    public Unbinder bind(final Finder finder, final MyInfoActivity target, Object source) {
        return new MyInfoActivityUnbinder<>(target, finder, source);
    }
}
