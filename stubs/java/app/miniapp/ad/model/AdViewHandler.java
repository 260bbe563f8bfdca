/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): a banner-ad handler.
 */
package app.miniapp.ad.model;

public interface AdViewHandler {
    interface Callback {
    }
}
