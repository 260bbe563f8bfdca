/*
 * Holds one banner parsed from server JSON. JsonBinder fills the fields marked with @JsonField
 * from the object's "ImageUrl" and "LinkUrl" keys.
 */
package lib.tasksdk.core.task.banner;

import internal.sdk.core.annotation.JsonField;
import internal.sdk.core.util.JsonBinder;

import org.json.JSONObject;

/**
 * One banner: its image and the page a tap opens.
 */
public class BannerItem {
    @JsonField("ImageUrl")
    public String imageUrl;
    @JsonField("LinkUrl")
    public String linkUrl;

    public BannerItem(JSONObject object) {
        JsonBinder.bind(object, this);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
