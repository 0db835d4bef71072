// Replacement for RecyclerTreeView's TreeNode (library not served here), written from the app's calls.
package tellh.com.recyclertreeview_lib;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the tree: its content, its parent and children, and whether it is expanded.
 * New nodes are collapsed.
 */
public class TreeNode<T extends LayoutItemType> {
    private T content;
    private TreeNode parent;
    private List<TreeNode> childList = new ArrayList<>();
    private boolean isExpand;

    public TreeNode(T content) {
        this.content = content;
    }

    /**
     * Depth in the tree: 0 for a root.
     */
    public int getHeight() {
        return parent == null ? 0 : parent.getHeight() + 1;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return childList.isEmpty();
    }

    public T getContent() {
        return content;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public TreeNode getParent() {
        return parent;
    }

    public TreeNode addChild(TreeNode node) {
        node.parent = this;
        childList.add(node);
        return this;
    }

    /**
     * Flips the state and returns the new one.
     */
    public boolean toggle() {
        isExpand = !isExpand;
        return isExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }
}
