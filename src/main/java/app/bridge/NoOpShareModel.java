/*
 * Share model that supplies no extra data or items and returns any item list unchanged from
 * passThrough.
 */
package app.bridge;

import java.util.List;

import app.sdk.share.BaseModel;

public class NoOpShareModel extends BaseModel implements ItemSource {

    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public List<Object> getItems() {
        return null;
    }

    @Override
    public List<Item> passThrough(List<Item> items) {
        return items;
    }
}
