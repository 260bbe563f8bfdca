/*
 * Downloads and decodes an image on a ThreadUtil worker and reports it through a callback on that
 * worker. Failures are only logged, so the callback fires only for a decoded bitmap.
 */
package braneNex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tz.sdk.core.utils.thread.ThreadUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import vendor.ads.client.base.util.AdLog;

/**
 * Loads an ad image from its URL on a worker thread. The callback runs on that thread, and only
 * when the image was decoded.
 */
public class ImageLoader {

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    public static void load(final String url, final Callback callback) {
        ThreadUtil.doWork(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it cannot decode; then nothing is called.
                    if (bitmap != null) {
                        callback.onLoaded(bitmap);
                    }
                } catch (IOException | RuntimeException e) {
                    AdLog.debug("ImageLoader", url + ": " + e);
                }
            }
        });
    }
}
