// Stand-in for the coral/shanhu ad engine (not served by any registry): only the members the app calls.
package vendor.ads.engine.api;

import java.io.Serializable;
import java.util.List;

public class AdItem implements Serializable {
    public boolean exclusive;
    public String title;
    public String description;
    public String cta;
    public String imageUrl;
    public String secondaryImageUrl;
    public int templateType;
    public String iconUrl;
    public List<String> imageList;
    public String uniqueKey;
    public String h5Url;
    public ItemInfo itemInfo;
    public String downloadUrl;
    public int positionId;
    public String videoUrl;
    public String packageName;
    /** Served by a network SDK (sdkType) rather than by the engine itself. */
    public boolean isSdkAd;
    public int sdkType;
    public String posId;
    public String appId;
    public int adPosition;
    public int timeout;
    public String adKey;
    public int adNum;
    public String sceneId;
    public String requestTag;

    public static class ItemInfo implements Serializable {
        public String h5Url;
        public String downloadUrl;
    }

    @Override
    public String toString() {
        return "AdItem{uniqueKey=" + uniqueKey + ", title=" + title + ", sdkType=" + sdkType + "}";
    }
}
