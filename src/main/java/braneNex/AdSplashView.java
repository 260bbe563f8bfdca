/*
 * Abstract splash view that loads the ad's main image, lets a subclass draw it and then runs a
 * five-second countdown reported to a SplashADListener. setMetaData starts the flow, and the image
 * callback posts MSG_PRESENT. The handler then shows the image, reports presentation and ticks
 * every 300 ms until it dismisses. The handler is bound to the looper of the thread that
 * constructs the view, so load callbacks are handled on that thread.
 */
package braneNex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qq.e.ads.splash.SplashADListener;

import vendor.ads.engine.api.AdItem;

public abstract class AdSplashView extends RelativeLayout {

    public static final int MSG_PRESENT = 1;
    public static final int MSG_TICK = 2;
    public static final long DURATION_MS = 5000;

    // callback
    public SplashADListener splashListener;

    // data
    public AdItem ad;

    // time count
    public long startTime = 0;

    // handler for load image and update timer
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PRESENT: {
                    // image loaded, show it
                    Bitmap b = (Bitmap) msg.obj;
                    // The bitmap arrives as msg.obj from the load callback in setMetaData.
                    showImage(b);

                    // tick
                    splashListener.onADPresent();
                    // The first tick is queued before startTime is set. Both run on this handler's
                    // thread, so that tick is handled only after this case ends and sees the new
                    // start time.
                    handler.obtainMessage(MSG_TICK).sendToTarget();
                    startTime = System.currentTimeMillis();

                    break;
                }
                case MSG_TICK: {
                    long now = System.currentTimeMillis();

                    // Remaining time is reported: 1200 ms after start the listener gets 3800. From
                    // 5000 ms on it dismisses and queues no further tick, which ends the
                    // countdown.
                    long diff = now - startTime;
                    if (diff >= DURATION_MS) {
                        splashListener.onADDismissed();
                    } else {
                        splashListener.onADTick(DURATION_MS - diff);
                        // Ticks every 300 ms, so each report is about 300 lower than the one
                        // before.
                        handler.sendMessageDelayed(
                                handler.obtainMessage(MSG_TICK), 300);
                    }

                    break;
                }
            }
        }
    };

    public AdSplashView(Context context) {
        super(context, null);
    }

    public AdSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMetaData(AdItem item, SplashADListener listener) {

        // The listener must be non-null before the image loads, because the handler calls it with
        // no null check.
        this.splashListener = listener;
        this.ad = item;

        // load image
        ImageLoader.load(ad.imageUrl, new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                handler.obtainMessage(MSG_PRESENT, 0, 0, bitmap).sendToTarget();
            }
        });
    }

    public abstract void showImage(Bitmap b);

}
