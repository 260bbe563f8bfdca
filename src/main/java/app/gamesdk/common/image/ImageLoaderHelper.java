/*
 * Forwards icon loads to the ImageLoader from AppInfo, using the default loading drawable unless a
 * placeholder is given. With no loader set, the call does nothing and the view is left unchanged.
 */
package app.gamesdk.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.zallazo.ke.R;

import app.gamesdk.ImageLoader;
import app.gamesdk.util.AppInfo;

/**
 * 游戏图标：交给宿主的 ImageLoader 加载。
 */
public class ImageLoaderHelper {
    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.drawable.cmgame_sdk_default_loading_game);
    }

    public static void load(Context context, String url, ImageView imageView, int placeHolderID) {
        ImageLoader loader = AppInfo.getImageLoader();
        if (loader != null) {
            loader.load(context, url, imageView, placeHolderID);
        }
    }
}
