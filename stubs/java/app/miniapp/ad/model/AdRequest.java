/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): one ad call of a mini app: its type ("load", "show" ...), ad unit and JSON.
 */
package app.miniapp.ad.model;

public class AdRequest {
    public final String type;
    public final String adUnitId;
    public final String entity;

    public AdRequest(String type, String adUnitId, String entity) {
        this.type = type;
        this.adUnitId = adUnitId;
        this.entity = entity;
    }

    public String getEntityString() {
        return entity;
    }

    @Override
    public String toString() {
        return "AdRequest{type=" + type + ", adUnitId=" + adUnitId + ", entity=" + entity + "}";
    }
}
