/*
 * Events that ReporterEngine.onAdEvent takes along with the ad model they happened on.
 */
package com.tz.sdk.core.ad;

/**
 * 上报的广告事件
 */
public enum ADEvent {
    Show,
    Click,
    Download_Start,
    Download_Success,
    Install_Success,
    Activated
}
