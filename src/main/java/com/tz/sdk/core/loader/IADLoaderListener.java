/*
 * Callbacks a module calls for ads of type T: the loaded list or an error, then show, click,
 * download, install and activation events. The ad and app details passed to the event callbacks
 * may be null.
 */
package com.tz.sdk.core.loader;

import androidx.annotation.Nullable;

import com.tz.sdk.core.ad.ADError;

import java.util.List;

/**
 * 广告加载回调
 * <p>
 * The boolean results tell the loader whether the event counts toward the task's reward.
 */
public interface IADLoaderListener<T> {

    boolean onAppActivated(@Nullable T ad, @Nullable String packageName, @Nullable String downloadUrl);

    boolean onAppDownloaded(@Nullable T ad, @Nullable String packageName, @Nullable String downloadUrl);

    boolean onAppDownloading(@Nullable T ad, @Nullable String downloadUrl);

    void onAdLoaded(List<T> data);

    void onAdFailed(ADError error);

    boolean onAdShow(@Nullable T ad);

    boolean onAdClicked(@Nullable T ad);

    boolean onAppInstalled(@Nullable T ad, @Nullable String packageName, @Nullable String downloadUrl);
}
