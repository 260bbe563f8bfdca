// Stand-in for the coral/shanhu ad engine (not served by any registry): only the members the app calls.
// Answers each request with one placeholder ad made from its slot (request id); a request
// without a slot gets no ad. A few slots are served by a network SDK, as the coral
// server's position config would say.
package vendor.ads.engine.api;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AdLoader implements AdContainer {
    /** slot -> sdkType of the network that serves it (KS full screen 7, KS feed 8, KS content 9). */
    public static final SparseIntArray NETWORK_OF_SLOT = new SparseIntArray();

    static {
        NETWORK_OF_SLOT.put(104, 7);
        NETWORK_OF_SLOT.put(105, 8);
        NETWORK_OF_SLOT.put(111, 9);
    }

    private final List<AdRequest> requests;
    private final SparseArray<List<AdItem>> pool = new SparseArray<>();
    private AdCallback callback;

    public AdLoader(List<AdRequest> requests) {
        this.requests = requests;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public SparseArray<List<AdItem>> getAdPool() {
        return pool;
    }

    public void load() {
        String base = AdSdk.getInstance().baseUrl();
        for (AdRequest request : requests) {
            if (request.id <= 0) continue;
            String slot = "slot" + request.id;
            AdItem ad = new AdItem();
            ad.uniqueKey = slot + "-" + System.nanoTime();
            ad.adKey = ad.uniqueKey;
            ad.positionId = request.positionId;
            ad.title = "Placeholder ad " + request.id;
            ad.description = "Placeholder ad for " + slot;
            ad.cta = "Download";
            ad.packageName = "placeholder.ad." + slot;
            ad.iconUrl = base + "ad/icon/" + slot + ".png";
            ad.imageUrl = base + "ad/image/" + slot + ".png";
            ad.imageList = new ArrayList<>();
            ad.imageList.add(ad.imageUrl);
            ad.downloadUrl = base + "ad/apk/" + ad.packageName + ".apk";
            ad.h5Url = base + "ad/page/" + slot;
            ad.sdkType = NETWORK_OF_SLOT.get(request.id);
            ad.isSdkAd = ad.sdkType != 0;
            ad.posId = String.valueOf(request.id);
            ad.appId = String.valueOf(request.id);
            ad.sceneId = String.valueOf(request.id);
            ad.requestTag = slot;
            ad.adPosition = request.positionId;
            ad.adNum = 1;
            ad.timeout = 3000;
            List<AdItem> ads = new ArrayList<>();
            ads.add(ad);
            pool.put(request.id, ads);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onResponse(AdLoader.this);
            }
        });
    }

    /** Counts the ad as shown; a click on the view or its clickable children opens the ad. */
    public void showAd(ViewGroup container, final AdItem ad) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onClick(ad);
                AdActionCallback handler = AdSdk.getInstance().actionHandler;
                if (handler == null) return;
                if (ad.downloadUrl != null) {
                    handler.openAppDetailPage(ad);
                } else {
                    handler.openH5(ad.h5Url, false, 0, true, null);
                }
            }
        };
        container.setOnClickListener(click);
        setClick(container, click);
        if (callback != null) callback.onExposure(ad);
    }

    private static void setClick(View view, View.OnClickListener click) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.isClickable()) child.setOnClickListener(click);
                setClick(child, click);
            }
        }
    }
}
