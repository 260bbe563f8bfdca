/*
 * Called on a load-more pull; finishLoadMore on the given layout ends it.
 */
package internal.sdk.core.refresh.listener;

import androidx.annotation.NonNull;

import internal.sdk.core.refresh.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
