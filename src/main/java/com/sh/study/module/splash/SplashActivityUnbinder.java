/*
 * Assigns SplashActivity's three view fields from its layout by id and clears them again on
 * unbind. Each lookup fails if its view is missing or has the wrong type. unbind throws if the
 * bindings are already cleared, so it can run only once.
 */
package com.sh.study.module.splash;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class SplashActivityUnbinder<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mJumpContainer = finder.findRequiredViewAsType(source, R.id.ll_splash_jump_container, "field 'mJumpContainer'", LinearLayout.class);
    target.mAd = finder.findRequiredViewAsType(source, R.id.sdv_splash_ad, "field 'mAd'", ImageView.class);
    target.mSkip = finder.findRequiredViewAsType(source, R.id.tv_splash_jump, "field 'mSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mJumpContainer = null;
    target.mAd = null;
    target.mSkip = null;

    // Setting target to null is what the check at the start of unbind looks for on a second call.
    this.target = null;
  }
}
