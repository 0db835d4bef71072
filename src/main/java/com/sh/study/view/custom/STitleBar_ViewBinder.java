/*
 * Gives ButterKnife a binding for an STitleBar by creating a TitleBarBinder from the target,
 * finder and source.
 */
package com.sh.study.view.custom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 为 STitleBar 创建视图绑定
 */
public final class STitleBar_ViewBinder implements ViewBinder<STitleBar> {
    @Override
    public Unbinder bind(Finder finder, STitleBar target, Object source) {
        return new TitleBarBinder<>(target, finder, source);
    }
}
