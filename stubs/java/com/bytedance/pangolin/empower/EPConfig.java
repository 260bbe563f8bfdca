/*
 * Stand-in for the empower SDK (the mini-app engine's host kit; no registry serves it): the host's
 * settings for the engine, set by the host before it builds the initializer.
 */
package com.bytedance.pangolin.empower;

import com.bytedance.pangolin.empower.ad.callback.AdVideoEventCallback;
import com.bytedance.pangolin.empower.applog.IApplog;
import com.bytedance.sdk.openadsdk.TTAdConfig;

public class EPConfig {
    public String appId;
    public String appName;
    public String channel;
    public String versionCode;
    public String hostAppName;
    public String gameScheme;
    public boolean hideShareMenu;
    public boolean debug;
    public String excitingVideoId;
    public TTAdConfig ttAdConfig;
    public AdVideoEventCallback adVideoEventCallback;
    public IMiniProcessCallback iMiniProcessCallback;
    public IApplog applog;
    public Object applogInitConfig;
    public String protocol;
    public String scene;
    public int imageWidth;
    public int imageHeight;
    public float expressWidth;
    public float expressHeight;

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public String getChannel() { return channel; }
    public String getVersionCode() { return versionCode; }
    public String getHostAppName() { return hostAppName; }
    public String getGameScheme() { return gameScheme; }
    public boolean isHideShareMenu() { return hideShareMenu; }
    public boolean isDebug() { return debug; }
    public String getExcitingVideoId() { return excitingVideoId; }
    public TTAdConfig getTtAdConfig() { return ttAdConfig; }
    public AdVideoEventCallback getAdVideoEventCallback() { return adVideoEventCallback; }
    public IMiniProcessCallback getiMiniProcessCallback() { return iMiniProcessCallback; }
    public IApplog getApplog() { return applog; }
    public Object getApplogInitConfig() { return applogInitConfig; }
    public String getProtocol() { return protocol; }
    public String getScene() { return scene; }
    public int getImageWidth() { return imageWidth; }
    public int getImageHeight() { return imageHeight; }
    public float getExpressWidth() { return expressWidth; }
    public float getExpressHeight() { return expressHeight; }
}
