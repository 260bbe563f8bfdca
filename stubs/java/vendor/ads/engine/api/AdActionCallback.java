// Stand-in for the coral/shanhu ad engine (not served by any registry): only the members the app calls.
package vendor.ads.engine.api;

import android.os.Bundle;

public interface AdActionCallback {
    void openAppDetailPage(AdItem ad);

    void openMiniProgram(String appId, String path);

    void openH5(String url, boolean isSelf, int height, boolean isFullscreen, Bundle headers);
}
