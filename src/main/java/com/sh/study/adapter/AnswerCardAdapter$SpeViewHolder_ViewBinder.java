/*
 * ButterKnife ViewBinder for AnswerCardAdapter.SpeViewHolder. bind wraps the target, finder and
 * source in a new SpeViewHolderUnbinder and returns it.
 */
package com.sh.study.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnswerCardAdapter$SpeViewHolder_ViewBinder implements ViewBinder<AnswerCardAdapter.SpeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AnswerCardAdapter.SpeViewHolder target,
      Object source) {
    return new SpeViewHolderUnbinder<>(target, finder, source);
  }
}
