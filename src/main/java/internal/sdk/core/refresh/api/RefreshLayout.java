package internal.sdk.core.refresh.api;

/**
 * A pull-to-refresh and load-more layout (com.yj.mcsdk.smartrefresh.SmartRefreshLayout).
 */
public interface RefreshLayout {
    /** Ends the pull-to-refresh state. */
    RefreshLayout finishRefresh();

    /** Ends the load-more state. */
    RefreshLayout finishLoadMore();

    /** With true, load more is not asked for any more. */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
