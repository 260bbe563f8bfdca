/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): the host's ad depend.
 */
package app.miniapp.ad.model;

import app.empower.core.ext.ad.model.AdExtension;

public interface AdDepend {
    void init();

    AdViewHandler createAdViewHandler(AdViewHandler.Callback callback);

    AdWindowHandler createAdWindowHandler(AdWindowHandler.Callback callback);

    VideoAdHandler createVideoAdHandler(VideoAdHandler.Callback callback);

    boolean isSupported(AdType type);

    AdExtension getAdExtension();
}
