// Stand-in for the coral/shanhu ad engine (not served by any registry): only the members the app calls.
package vendor.ads.client.core.ad.entity;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

import vendor.ads.engine.api.AdItem;

public class NativeAdItem {
    private final AdItem adItem;
    public String title;
    public String description;
    public String cta;
    public String imageUrl;
    public String iconUrl;
    public List<String> imageList;
    public String uniqueKey;
    public NativeUnifiedADData nativeAdData;

    public NativeAdItem(AdItem item) {
        adItem = item;
        if (item != null) {
            title = item.title;
            description = item.description;
            cta = item.cta;
            imageUrl = item.imageUrl;
            iconUrl = item.iconUrl;
            imageList = item.imageList;
            uniqueKey = item.uniqueKey;
        }
    }

    public String getDownloadUrl() {
        return adItem == null ? null : adItem.downloadUrl;
    }

    public String getPackageName() {
        return adItem == null ? null : adItem.packageName;
    }

    public boolean matches(AdItem item) {
        return item != null && adItem != null && item.uniqueKey != null && item.uniqueKey.equals(adItem.uniqueKey);
    }
}
