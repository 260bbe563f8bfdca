package braneNex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import vendor.ads.engine.api.AdItem;

public abstract class AdBannerView extends RelativeLayout {

    public static final int MSG_SHOW = 1;
    public static final int MSG_SWITCH = 2;
    /**
     * Template type that uses imageUrl. Any other type uses secondaryImageUrl.
     */
    public static final int DEFAULT_AD_TYPE = 307;

    public class BannerItem {
        public AdItem ad;
        public Bitmap bitmap;

        public BannerItem(AdItem ad) {
            this.ad = ad;
        }
    }

    // data
    public List<BannerItem> banners = new ArrayList<>();
    /**
     * Index into banners. It wraps to 0 after the last item.
     */
    public int currentIndex = 0;
    public int intervalSeconds;

    // handler for showing and switching banners
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW: {
                    // An image load that ends after destroy() finds the list cleared and shows nothing.
                    if (banners.isEmpty()) {
                        break;
                    }
                    // callback
                    showBanner(banners.get(currentIndex));

                    // post delay message
                    if (intervalSeconds > 0 && banners.size() > 1) {
                        // Rotation needs a positive interval and more than one banner. An interval
                        // of 5 schedules the switch in 5000 ms. Each show schedules the next
                        // switch, so the cycle runs until destroy() clears the queue.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SWITCH), intervalSeconds * 1000);
                    }

                    break;
                }
                case MSG_SWITCH: {
                    // switch to next
                    currentIndex++;
                    // Wraps past the end: with 3 banners, index 3 becomes 0.
                    if (currentIndex > banners.size() - 1) {
                        currentIndex = 0;
                    }

                    // show next
                    showNext();
                    break;
                }
            }

        }
    };

    public AdBannerView(Context context) {
        super(context, null);
    }

    public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showNext() {
        BannerItem current = banners.get(currentIndex);
        // The bitmap is kept on the item, so each image loads once and later rotations show it at
        // once.
        if (current.bitmap == null) {
            loadBitmap(current);
        } else {
            handler.sendEmptyMessage(MSG_SHOW);
        }
    }

    private void loadBitmap(final BannerItem item) {
        final AdItem ad=item.ad;
        String imgUrl = ad.templateType == DEFAULT_AD_TYPE ? ad.imageUrl : ad.secondaryImageUrl;
        ImageLoader.load(imgUrl, new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap b) {
                item.bitmap=b;
                // Posted so the display callback runs on the handler's looper, not the loader's
                // thread.
                handler.sendEmptyMessage(MSG_SHOW);
            }
        });
    }

    public abstract void showBanner(BannerItem item);

    /**
     * imageAds must be non-empty, because showNext() reads banners.get(0) at once.
     */
    public void setData(List<AdItem> imageAds, int intervalSeconds) {
        banners = new ArrayList<>();
        for (AdItem ad : imageAds) {
            banners.add(new BannerItem(ad));
        }
        this.intervalSeconds=intervalSeconds;
        currentIndex =0;
        // show first
        showNext();
    }

    public void destroy() {
        // Pending show and switch messages are removed before the list is emptied; a show sent
        // later by an image load finds the list empty.
        handler.removeCallbacksAndMessages(null);
        banners.clear();
    }
}
