/*
 * Kinds of ad a loader can request; ADLoader passes the chosen one to the module's loadAd.
 */
package com.tz.sdk.core.ad;

/**
 * 广告类型
 */
public enum ADType {
    APP_DOWNLOAD,
    BANNER,
    CARD,
    FULL_SCREEN_VIDEO,
    INFO_FEED,
    INTERSTITIAL,
    NATIVE,
    REWARD_VIDEO,
    SPLASH_IMAGE,
    SPLASH_VIDEO,
    VIDEO_FEED
}
