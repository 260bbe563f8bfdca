// Stand-in for the tmsdk coin SDK (com.tmsdk.module.coin, not served by any registry): only the members the app calls.
package com.tmsdk.module.coin;

import android.os.Bundle;

public class AdConfig {
    public final BUSINESS business;
    public final int taskType;
    public final Bundle extras;

    public AdConfig(BUSINESS business, Bundle extras) {
        this.business = business;
        this.taskType = -1;
        this.extras = extras;
    }

    public AdConfig(int taskType, Bundle extras) {
        this.business = null;
        this.taskType = taskType;
        this.extras = extras;
    }

    public enum BUSINESS {
        COIN_DOWNLOAD_APP_AD, COIN_BANNER_EXIT, COIN_CARD_GIVE, COIN_VIDEO_FULLSCREEN, COIN_FEED_EXIT,
        COIN_TIPS_EXIT, COIN_SCROLL_EXIT, COIN_VIDEO_EXIT, COIN_SPLASH_EXIT, COIN_SLASH_VIDEO, COIN_VIDEO_FEEDS
    }
}
