/*
 * Binds the single text view of a special answer-card holder by id, and clears it on unbind. The
 * target field holds the holder only while it is bound.
 */
package com.sh.study.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class SpeViewHolderUnbinder<T extends AnswerCardAdapter.SpeViewHolder> implements Unbinder {
    protected T target;

    public SpeViewHolderUnbinder(T target, Finder finder, Object source) {

        this.target = target;

        target.tv = finder.findRequiredViewAsType(source, R.id.tv_spe, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv = null;

        this.target = null;
    }
}
