/*
 * Called on a pull-to-refresh; finishRefresh on the given layout ends it.
 */
package internal.sdk.core.refresh.listener;

import androidx.annotation.NonNull;

import internal.sdk.core.refresh.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
