/*
 * Process-wide reporter kept as one instance. start saves the media, device and test flag on that
 * instance and returns REPORTER_OK. onAdEvent writes each event with its model to the debug log.
 */
package com.tz.sdk.core.report;

import android.content.Context;

import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.utils.LogUtil;

import engine.internal.core.impl.report.ReporterResult;

/**
 * 数据上报
 * <p>
 * Events are logged; start records the media and device the engine reports for.
 */
public final class ReporterEngine {

    private static final ReporterEngine INSTANCE = new ReporterEngine();

    public MediaBase media;
    public DeviceBase device;
    public boolean forTest;

    public static ReporterEngine get() {
        return INSTANCE;
    }

    public static ReporterResult start(Context context, MediaBase media, DeviceBase device, boolean forTest) {
        INSTANCE.media = media;
        INSTANCE.device = device;
        INSTANCE.forTest = forTest;
        return ReporterResult.REPORTER_OK;
    }

    public void onAdEvent(ADEvent event, ADModel model) {
        // Marked verbose, so nothing appears unless LogUtil.setVerbose(true) has been called.
        LogUtil.debug("TZSDK_Reporter_onAdEvent", event + ": " + model, true);
    }
}
