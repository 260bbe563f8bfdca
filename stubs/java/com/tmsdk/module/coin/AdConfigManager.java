// Stand-in for the tmsdk coin SDK (com.tmsdk.module.coin, not served by any registry): only the members the app calls.
// The position config: which ad position (slot) serves each business and coin task type.
// COIN_SLASH_VIDEO and task types other than 103 have no position.
package com.tmsdk.module.coin;

import java.util.EnumMap;
import java.util.Map;

public class AdConfigManager {
    private static final Map<AdConfig.BUSINESS, Integer> POSITIONS = new EnumMap<>(AdConfig.BUSINESS.class);

    static {
        POSITIONS.put(AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD, 101);
        POSITIONS.put(AdConfig.BUSINESS.COIN_BANNER_EXIT, 102);
        POSITIONS.put(AdConfig.BUSINESS.COIN_CARD_GIVE, 103);
        POSITIONS.put(AdConfig.BUSINESS.COIN_VIDEO_FULLSCREEN, 104);
        POSITIONS.put(AdConfig.BUSINESS.COIN_FEED_EXIT, 105);
        POSITIONS.put(AdConfig.BUSINESS.COIN_TIPS_EXIT, 106);
        POSITIONS.put(AdConfig.BUSINESS.COIN_SCROLL_EXIT, 107);
        POSITIONS.put(AdConfig.BUSINESS.COIN_VIDEO_EXIT, 108);
        POSITIONS.put(AdConfig.BUSINESS.COIN_SPLASH_EXIT, 109);
        POSITIONS.put(AdConfig.BUSINESS.COIN_VIDEO_FEEDS, 111);
    }

    private static Integer positionOf(AdConfig config) {
        if (config.business != null) return POSITIONS.get(config.business);
        return config.taskType == 103 ? POSITIONS.get(AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD) : null;
    }

    /** @throws IllegalArgumentException when no position is configured for the request */
    public static AdConfig checkParam(AdConfig config, long timeoutMillis) {
        if (config == null || positionOf(config) == null) {
            throw new IllegalArgumentException("no ad position configured for " + (config == null ? null : config.business + "/" + config.taskType));
        }
        return config;
    }

    public static AdRequestData getSimplePositionAdConfig(AdConfig config) {
        Integer position = positionOf(config);
        if (position == null) return null;
        AdRequestData data = new AdRequestData();
        data.positionId = position;
        return data;
    }
}
