/*
 * Reports WebView load results. Each report builds a fresh event whose constructor writes defaults
 * for all seven keys, including the network type read at construction. reportLoad overrides op,
 * game name, url and the x5 flag, reportLoadFull also overrides the error code and detail, and
 * then both send.
 */
package com.belrodor.sdk.event;

import app.gamesdk.util.AppInfo;
import com.belrodor.sdk.util.NetUtils;

public class WebViewLoadEvent extends LogEvent {
    public WebViewLoadEvent() {
        super("gamemoneysdk_load_web_view");
        // These defaults let the reporting helpers override only the fields they know while still
        // posting the full key set.
        setOp(0); //动作码
        setErrorCode(""); //错误码
        setNetwork();//网络类型
        setX5(false); // 是否为x5内核
        setGameName(""); //游戏名
        setUrl(""); // 域名地址
        setErrorDetail("");//详细的错误信息
    }

    public static void reportLoadFull(int op, String gameName, String url,
                                      String errorDetail, String errorCode, boolean x5) {
        WebViewLoadEvent event = new WebViewLoadEvent();
        event.setOp(op);
        event.setGameName(gameName);
        event.setUrl(url);
        event.setErrorDetail(errorDetail);
        event.setErrorCode(errorCode);
        event.setX5(x5);
        event.send();
    }

    /**
     * In this variant error_code and error_detail stay as the constructor's empty strings.
     */
    public static void reportLoad(int op, String gameName, String url, boolean x5) {
        WebViewLoadEvent event = new WebViewLoadEvent();
        event.setOp(op);
        event.setGameName(gameName);
        event.setUrl(url);
        event.setX5(x5);
        event.send();
    }

    public final WebViewLoadEvent setOp(int op) {
        putInt("op", op);
        return this;
    }

    public final WebViewLoadEvent setX5(boolean x5) {
        // Sent as 1 for an x5 kernel and 0 otherwise, through putBoolean.
        putBoolean("x5", x5);
        return this;
    }

    public final void setNetwork() {
        int networkType = NetUtils.getNetworkType(AppInfo.getContext());
        // Narrowed to byte as in GameTimeEvent, so only network values from -128 to 127 keep their
        // number.
        putByte("network", (byte) networkType);
    }

    public final WebViewLoadEvent setErrorCode(String errorCode) {
        putString("error_code", errorCode);
        return this;
    }

    public final WebViewLoadEvent setUrl(String url) {
        putString("url", url);
        return this;
    }

    public final WebViewLoadEvent setGameName(String gameName) {
        putString("game_name", gameName);
        return this;
    }

    public final WebViewLoadEvent setErrorDetail(String errorDetail) {
        putString("error_detail", errorDetail);
        return this;
    }
}
