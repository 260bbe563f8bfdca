/*
 * Stand-in for the empower SDK (the mini-app engine's host kit; no registry serves it): hands the
 * host's share-dialog answer to the engine.
 */
package com.bytedance.pangolin.empower.appbrand.share;

import d.appbrand.option.share.ShareDialogCallback;

public class ShareDialogListenerAdapter {
    public final ShareDialogCallback callback;

    public ShareDialogListenerAdapter(ShareDialogCallback callback) {
        this.callback = callback;
    }
}
