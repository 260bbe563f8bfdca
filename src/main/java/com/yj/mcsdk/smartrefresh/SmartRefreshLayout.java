/*
 * Adapts SwipeRefreshLayout to the RefreshLayout interface. The pull gesture goes to the caller's
 * refresh listener, and scroll listeners trigger load more. Only RecyclerViews that are direct
 * children when inflation finishes are watched, so a list added later in code or nested deeper
 * never triggers load more. The loading and noMoreData flags decide whether the next end-of-list
 * scroll calls the listener.
 */
package com.yj.mcsdk.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import internal.sdk.core.refresh.api.RefreshLayout;
import internal.sdk.core.refresh.listener.OnLoadMoreListener;

/**
 * Pull to refresh (SwipeRefreshLayout's) and load more: when the list inside is scrolled to its
 * end, the load-more listener is called once, until the screen finishes the load. A finished
 * refresh also ends a load more, since the list screens answer both with the refreshed list.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public SmartRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(final internal.sdk.core.refresh.listener.OnRefreshListener listener) {
        // The cast selects the framework overload, and the lambda passes this layout to the
        // caller's listener on every pull.
        setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) () -> listener.onRefresh(SmartRefreshLayout.this));
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // dy > 0 means the content moved toward its end, and
                        // canScrollVertically(1) false means nothing is left below. Scrolling down
                        // onto the last row fires, but scrolling back up from it does not.
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    private void loadMore() {
        // Skipping during a refresh keeps a refresh and a load more from running at the same time.
        if (loading || noMoreData || isRefreshing() || loadMoreListener == null) {
            return;
        }
        // Set before the listener is called, so a scroll event during the call cannot start a
        // second load.
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        // Clears loading as well, so a screen that answers load more with a refresh and calls only
        // finishRefresh re-enables load more.
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }
}
