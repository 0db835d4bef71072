/*
 * Binds the title and content text views of an option row holder from their layout ids, and nulls
 * both on unbind. The target field doubles as the bound flag.
 */
package com.sh.study.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sh.study.R;

public class OptionViewHolderUnbinder<T extends OptionAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public OptionViewHolderUnbinder(T target, Finder finder, Object source) {

        this.target = target;

        // Both views are required, so the layout must contain tv_title and tv_content as text
        // views.
        target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind, because the previous call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.content = null;

        this.target = null;
    }
}
