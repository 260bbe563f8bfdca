/*
 * Stand-in for the empower SDK (the mini-app engine's host kit; no registry serves it): the sync-data
 * handler "getUserInfo": the host's current user as JSON.
 */
package com.bytedance.pangolin.empower.appbrand.user;

import app.miniapp.base.json.JsonBuilder;
import app.miniapp.base.service.model.HostActionData;
import d.appbrand.host.sync.handler.SyncDataHandler;

public class UserInfoHandler implements SyncDataHandler {
    @Override
    public HostActionData action(HostActionData data) {
        UserInfo user = UserInfoCallbackImpl.getInstance().getUserInfo();
        return HostActionData.Builder.create().put("userInfo", new JsonBuilder()
                .put("isLogin", user.isLogin).put("userId", user.userId).put("nickName", user.nickName)
                .put("avatarUrl", user.avatarUrl).put("sessionId", user.sessionId).build()).build();
    }

    @Override
    public String getType() {
        return "getUserInfo";
    }
}
