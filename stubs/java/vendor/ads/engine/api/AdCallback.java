// Stand-in for the coral/shanhu ad engine (not served by any registry): only the members the app calls.
package vendor.ads.engine.api;

public interface AdCallback {
    void onResponse(AdContainer container);

    void onExposure(AdItem ad);

    void onClick(AdItem ad);
}
