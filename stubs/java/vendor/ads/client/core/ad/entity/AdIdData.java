// Stand-in for the coral/shanhu ad engine (not served by any registry): only the members the app calls.
package vendor.ads.client.core.ad.entity;

/** One ad position (slot) to request. */
public class AdIdData {
    public int id;
    public Integer[] adIds;
    public int flag;
    public int times;
    public int width;
    public int height;

    public AdIdData(int positionId, Integer[] adIds, int width, int height) {
        this.id = positionId;
        this.adIds = adIds;
        this.width = width;
        this.height = height;
    }
}
