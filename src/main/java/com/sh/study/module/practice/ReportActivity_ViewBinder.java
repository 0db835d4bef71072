/*
 * ButterKnife entry point for ReportActivity: bind creates a ReportActivityBinding for the target,
 * finder and source and returns it as the Unbinder.
 */
package com.sh.study.module.practice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportActivity_ViewBinder implements ViewBinder<ReportActivity> {
    @Override
    public Unbinder bind(Finder finder, ReportActivity target, Object source) {
        return new ReportActivityBinding<>(target, finder, source);
    }
}
