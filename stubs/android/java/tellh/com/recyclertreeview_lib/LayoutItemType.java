// Replacement for RecyclerTreeView's LayoutItemType (library not served here), written from the app's calls.
package tellh.com.recyclertreeview_lib;

/**
 * A tree node's content; its layout id is both the row's view type and the key of its binder.
 */
public interface LayoutItemType {
    int getLayoutId();
}
