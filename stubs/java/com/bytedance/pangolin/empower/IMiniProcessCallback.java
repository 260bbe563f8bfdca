/*
 * Stand-in for the empower SDK (the mini-app engine's host kit; no registry serves it): what the host
 * does for the mini-app process: login and share.
 */
package com.bytedance.pangolin.empower;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.pangolin.empower.appbrand.share.ShareDialogListenerAdapter;
import com.bytedance.pangolin.empower.appbrand.share.ShareEventListenerAdapter;
import com.bytedance.pangolin.empower.appbrand.share.ShareInfoBean;

import java.util.HashMap;

public interface IMiniProcessCallback {
    boolean handleActivityLoginResult(int requestCode, int resultCode, Intent intent);

    boolean handleActivityShareResult(int requestCode, int resultCode, Intent intent);

    boolean openLoginActivity(Activity activity, HashMap<String, Object> extras);

    void showShareDialog(Activity activity, ShareDialogListenerAdapter callback);

    boolean share(Activity activity, ShareInfoBean shareInfo, ShareEventListenerAdapter callback);
}
