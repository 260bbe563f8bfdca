/*
 * Stand-in for the empower SDK (the mini-app engine's host kit; no registry serves it): hands the
 * host's share result to the engine.
 */
package com.bytedance.pangolin.empower.appbrand.share;

import d.appbrand.option.share.ShareEnv;

public class ShareEventListenerAdapter {
    public final ShareEnv shareEnv;

    public ShareEventListenerAdapter(ShareEnv shareEnv) {
        this.shareEnv = shareEnv;
    }
}
