/*
 * ButterKnife ViewBinder for AnswerCardAdapter.NomalViewHolder. bind wraps the target, finder and
 * source in a new NomalViewHolderUnbinder and returns it.
 */
package com.sh.study.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnswerCardAdapter$NomalViewHolder_ViewBinder implements ViewBinder<AnswerCardAdapter.NomalViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AnswerCardAdapter.NomalViewHolder target,
      Object source) {
    return new NomalViewHolderUnbinder<>(target, finder, source);
  }
}
