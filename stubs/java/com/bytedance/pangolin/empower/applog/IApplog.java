/*
 * Stand-in for the empower SDK (the mini-app engine's host kit; no registry serves it): an analytics
 * sink the host may hand in.
 */
package com.bytedance.pangolin.empower.applog;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;

public interface IApplog {
    void onEventV3(String event, Bundle params);

    void onEventV3(String event, JSONObject params);

    void setUserUniqueId(String uid);

    void header(HashMap<String, Object> hashMap);
}
