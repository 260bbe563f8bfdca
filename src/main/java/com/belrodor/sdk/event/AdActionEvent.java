/*
 * Records ad-action analytics. The constructor fills every field with a default through
 * initDefaults, so each report carries the full key set. Callers then override fields with the
 * chained setters or with sendAll, which also refreshes the network type just before posting
 * through LogEvent.send.
 */
package com.belrodor.sdk.event;

import app.gamesdk.util.AppInfo;
import com.belrodor.sdk.util.NetUtils;

public class AdActionEvent extends LogEvent {

    public AdActionEvent() {
        super("gamemoneysdk_sdk_ad_action");
        initDefaults();
    }

    /**
     * Each call writes every key, so calling it again resets earlier values to these defaults;
     * uptime and network are read live from the clock and from NetUtils.
     */
    public final void initDefaults() {
        setUptime();
        setNetwork();
        setPosId("app_h5");                 // 广告位ID
        setRawId("");                       // 广告ID
        setAdTitle("");                     // 广告标题
        setApName("");                      // 广告素材包名
        setPosition((byte) 0);              // 广告位置
        setVersion((byte) 1);               // 版本号
        setAction(0);
        setErrCode(0);                      // 错误码
        setPageType("");                    // 页面类型
        setPageName("");                    // 页面名称
        setAdStyle("");                     // 广告类型
        setAdChannel("");                   // 广告渠道
        setSdkVer("");                      // sdk版本号
    }

    /**
     * 统计所有字段
     */
    public void sendAll(String apName,
                        String rawId,
                        String adTitle,
                        byte action,
                        String pageType,
                        String pageName,
                        String adStyle,
                        String adChannel) {
        // Network is read again because the connection may change between construction and
        // sending, while uptime keeps its construction-time value; posid, position, version,
        // errcode and sdk_ver keep whatever was set before this call.
        setNetwork();
        setApName(apName);
        setRawId(rawId);
        setAdTitle(adTitle);
        // The byte action is widened to int, so (byte) 3 is stored as "3".
        setAction(action);
        setPageType(pageType);
        setPageName(pageName);
        setAdStyle(adStyle);
        setAdChannel(adChannel);
        send();
    }

    public AdActionEvent setVersion(byte value) {
        putByte("version", value);
        return this;
    }

    public AdActionEvent setErrCode(int value) {
        putInt("errcode", value);
        return this;
    }

    public AdActionEvent setPosition(byte value) {
        putByte("position", value);
        return this;
    }

    public AdActionEvent setAdChannel(String value) {
        putString("adchannel", value);
        return this;
    }

    public AdActionEvent setNetwork() {
        // Stored as the full int's text, unlike GameTimeEvent and WebViewLoadEvent, which narrow
        // the same value to byte.
        int value = NetUtils.getNetworkType(AppInfo.getContext());
        putInt("network", value);
        return this;
    }

    public AdActionEvent setAction(int value) {
        putInt("action", value);
        return this;
    }

    public AdActionEvent setAdStyle(String value) {
        putString("adstyle", value);
        return this;
    }

    public AdActionEvent setUptime() {
        // Seconds since the epoch by integer division, so 1700000000999 ms becomes 1700000000.
        long value = System.currentTimeMillis() / 1000L;
        putLong("uptime2", value);
        return this;
    }

    public AdActionEvent setAdTitle(String value) {
        putString("adtitle", value);
        return this;
    }

    public AdActionEvent setApName(String value) {
        putString("apname", value);
        return this;
    }

    public AdActionEvent setPageName(String value) {
        putString("pagename", value);
        return this;
    }

    public AdActionEvent setPageType(String value) {
        putString("pagetype", value);
        return this;
    }

    public AdActionEvent setPosId(String value) {
        putString("posid", value);
        return this;
    }

    public AdActionEvent setRawId(String value) {
        putString("rawid", value);
        return this;
    }

    public AdActionEvent setSdkVer(String value) {
        putString("sdk_ver", value);
        return this;
    }

}
