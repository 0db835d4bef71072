// Replacement for RecyclerTreeView's TreeViewAdapter (library not served here), written from the app's calls.
package tellh.com.recyclertreeview_lib;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the roots and the children of expanded nodes, each row indented by its depth. A tap goes
 * to the listener first; unless it returns true, tapping a node with children expands or
 * collapses it and then reports the new state through onToggle.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int PADDING_PER_LEVEL = 30;

    private final List<? extends TreeViewBinder> viewBinders;
    private final List<TreeNode> displayNodes = new ArrayList<>();
    private OnTreeNodeListener onTreeNodeListener;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
        if (nodes != null) {
            for (TreeNode node : nodes) {
                displayNodes.add(node);
                displayNodes.addAll(visibleDescendants(node));
            }
        }
    }

    public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return binderFor(viewType).provideViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TreeNode node = displayNodes.get(position);
        View itemView = holder.itemView;
        itemView.setPaddingRelative(node.getHeight() * PADDING_PER_LEVEL, itemView.getPaddingTop(),
                itemView.getPaddingEnd(), itemView.getPaddingBottom());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(holder);
            }
        });
        binderFor(getItemViewType(position)).bindView(holder, position, node);
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    private void onRowClick(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        TreeNode node = displayNodes.get(position);
        if (onTreeNodeListener != null && onTreeNodeListener.onClick(node, holder)) {
            return;
        }
        if (node.isLeaf()) {
            return;
        }
        boolean isExpand = node.toggle();
        if (isExpand) {
            List<TreeNode> shown = visibleDescendants(node);
            displayNodes.addAll(position + 1, shown);
            notifyItemRangeInserted(position + 1, shown.size());
        } else {
            int end = position + 1;
            while (end < displayNodes.size() && displayNodes.get(end).getHeight() > node.getHeight()) {
                end++;
            }
            displayNodes.subList(position + 1, end).clear();
            notifyItemRangeRemoved(position + 1, end - position - 1);
        }
        if (onTreeNodeListener != null) {
            onTreeNodeListener.onToggle(isExpand, holder);
        }
    }

    /**
     * The node's children, each followed by its own visible descendants when it is expanded.
     */
    private List<TreeNode> visibleDescendants(TreeNode node) {
        List<TreeNode> shown = new ArrayList<>();
        if (node.isExpand()) {
            for (Object child : node.getChildList()) {
                shown.add((TreeNode) child);
                shown.addAll(visibleDescendants((TreeNode) child));
            }
        }
        return shown;
    }

    /**
     * The binder with this layout id, or the first binder when none has it.
     */
    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == layoutId) {
                return binder;
            }
        }
        return viewBinders.get(0);
    }

    public interface OnTreeNodeListener {
        /**
         * Returns true to keep the adapter from toggling the node.
         */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }
}
