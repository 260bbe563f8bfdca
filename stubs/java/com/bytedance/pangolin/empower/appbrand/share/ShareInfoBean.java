/*
 * Stand-in for the empower SDK (the mini-app engine's host kit; no registry serves it): the share the
 * mini app asks for, as the host sees it.
 */
package com.bytedance.pangolin.empower.appbrand.share;

import d.appbrand.option.share.ShareInfo;

public class ShareInfoBean {
    public final ShareInfo shareInfo;

    public ShareInfoBean(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public String toString() {
        return "ShareInfoBean{" + shareInfo + "}";
    }
}
