// Stand-in for the KS ad SDK (com.kwad.sdk, not served by any registry): only the members the app calls.
package com.kwad.sdk.export.i;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.export.config.KSAdVideoPlayConfig;

public interface KsFeedAd {
    View getFeedView(Context context);

    void setVideoPlayConfig(KSAdVideoPlayConfig config);

    void setAdInteractionListener(AdInteractionListener listener);

    int getECPM();

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
