/*
 * Binds the single number text view of an answer-card holder by id and clears it on unbind. A null
 * target means the bindings are already cleared.
 */
package com.sh.study.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class NomalViewHolderUnbinder<T extends AnswerCardAdapter.NomalViewHolder> implements Unbinder {
    protected T target;

    public NomalViewHolderUnbinder(T target, Finder finder, Object source) {

        this.target = target;

        target.tv = finder.findRequiredViewAsType(source, R.id.tv_answercarditem_num, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv = null;

        this.target = null;
    }
}
