package com.sh.study.adapter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.sh.study.R;
import com.sh.study.callback.Callback;

import java.util.List;

/**
 * Base adapter for paged lists. While hasMore is true, one extra row after the data is shown as a
 * progress row, and load-more requests are raised by scroll events.
 */
public abstract class LoadMoreAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Any position at or beyond data.size(), other than the footer's, gets emptyType, which is
     * rendered as the loading row.
     */
    private final int itemType = 1;
    private final int emptyType = 0;
    private final int footerType = 10;
    private int totalCount;
    private int visibleCount;
    private int firstVisible = 1;
    private boolean hasMore = true;
    private boolean loading;
    private Callback loadMoreListener;
    protected List<D> data;
    private View footerView;

    public LoadMoreAdapter(List<D> data, RecyclerView recyclerView) {

        this.data = data;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Paging is wired only for LinearLayoutManager; with any other layout manager,
            // loadMoreListener is never called.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalCount = layoutManager.getItemCount();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();

                    visibleCount = layoutManager.getChildCount();

                    // Scrolled to the end: ask for the next page
                    if (getHasMore() && !loading && firstVisible + visibleCount >= totalCount && dy != 0) {
                        // Setting loading to true blocks repeated requests until onLoadComplete is
                        // called; if it never is, no more pages are requested.
                        loading = true;

                        if (loadMoreListener != null) {
                            loadMoreListener.onComplete();
                        }
                    }

                    // Everything fits without scrolling: drop the loading row
                    if (getHasMore() && dy == 0 && firstVisible + visibleCount >= totalCount) {
                        hasMore = false;
                        // Posting the refresh defers notifyDataSetChanged until after the current
                        // scroll callback, because RecyclerView rejects changes made during layout
                        // or scroll.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                }

            });
        }
    }

    public void setFooterView(View footerView){
        this.footerView = footerView;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the last row, after the data and the loading row.
        if (footerView != null && position == data.size() + (getHasMore() ? 1 : 0)) {
            return footerType;
        }
        return (position < data.size()) ? itemType : emptyType;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == itemType) {
            holder = onCreateItemViewHolder(parent, viewType);
        } else if (viewType == footerType) {
            holder = new FooterViewHolder(footerView);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_item, parent, false);
            holder = new LoadingViewHolder(view);
        }

        // This unchecked cast relies on VH accepting the loading and footer holders. A subclass
        // whose VH is its own holder type works because those rows never reach its binder.
        return (VH) holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        } else if (!(holder instanceof FooterViewHolder)) {
            onBindItemViewHolder(holder, position);
        }
    }



    public void onLoadComplete() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // For example, 20 items with hasMore true gives 21 rows, the last one being the loading
        // row; a footer view adds one more row after it.
        return (getHasMore() ? data.size() + 1 : data.size()) + (footerView != null ? 1 : 0);
    }

    protected abstract void onBindItemViewHolder(VH holder, int position);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int type);

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore (boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadMoreListener(Callback listener) {
        loadMoreListener = listener;
    }

    public void setData(List<D> data) {
        this.data = data;
    }

}
