/*
 * Checks at startup that the host supplied an ImageLoader, and only logs a warning when it did
 * not. Nothing is set up here.
 */
package app.gamesdk.util;

import android.content.Context;

import app.gamesdk.common.log.Logger;

/**
 * 图片加载由宿主传入的 ImageLoader（AppInfo.getImageLoader）完成，这里只检查它已传入。
 */
public class ImageInitializer {

    public static void init(Context context) {
        if (AppInfo.getImageLoader() == null) {
            Logger.warn("gamesdk_start", "no ImageLoader given, game icons will not load");
        }
    }
}
