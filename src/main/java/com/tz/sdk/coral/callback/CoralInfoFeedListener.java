/*
 * Abstract feed callbacks added to CoralADListener: one receives the list of loaded ad views, the
 * other a dislike click.
 */
package com.tz.sdk.coral.callback;

import android.view.View;

import java.util.List;

/**
 * Info-feed listener: receives one view per feed ad.
 */
public abstract class CoralInfoFeedListener extends CoralADListener {

    public abstract void onAdViewLoaded(List<View> adViews);

    public abstract void onDislikeClicked();
}
