/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): an interstitial-ad handler.
 */
package app.miniapp.ad.model;

public interface AdWindowHandler {
    interface Callback {
    }
}
