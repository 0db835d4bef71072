/*
 * Binds the three TextViews of a TitleFragment layout by resource id and clears them and the
 * target in unbind. A second unbind throws IllegalStateException.
 */
package com.sh.study.module.doexam;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class TitleFragment_ViewBinding<T extends TitleFragment> implements Unbinder {
  protected T target;

  public TitleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSpeTitle = finder.findRequiredViewAsType(source, R.id.tv_title_spe, "field 'mSpeTitle'", TextView.class);
    target.mContent = finder.findRequiredViewAsType(source, R.id.tv_title_content, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSpeTitle = null;
    target.mContent = null;

    this.target = null;
  }
}
