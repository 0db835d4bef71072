// Replacement for RecyclerTreeView's TreeViewBinder (library not served here), written from the app's calls.
package tellh.com.recyclertreeview_lib;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes and fills the rows whose content has this binder's layout id.
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements LayoutItemType {

    public abstract VH provideViewHolder(View itemView);

    public abstract void bindView(VH holder, int position, TreeNode node);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
