/*
 * Stand-in for the empower SDK (the mini-app engine's host kit; no registry serves it): the host's
 * listener of the rewarded video's events.
 */
package com.bytedance.pangolin.empower.ad.callback;

public interface AdVideoEventCallback {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
