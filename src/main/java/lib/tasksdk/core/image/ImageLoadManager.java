/*
 * Keeps one shared instance, and each image load is handed to Glide, which ties the request to the
 * view and places the result in it.
 */
package lib.tasksdk.core.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (http(s) or content:// URL) into an ImageView, through Glide.
 */
public final class ImageLoadManager {
    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }
}
