/*
 * Creates an AnswerCardPopWindowBinder for the target and source, which does every lookup and
 * listener wiring; the returned Unbinder reverses them.
 */
package com.sh.study.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class AnswerCardPopWindow_ViewBinder implements butterknife.internal.ViewBinder<AnswerCardPopWindow> {
    @Override
    public Unbinder bind(final Finder finder, final AnswerCardPopWindow target, Object source) {
        return new AnswerCardPopWindowBinder<>(target, finder, source);
    }
}
