/*
 * Sends SDK reporting traffic through the shared ReportManager. The constructor marks the reporter
 * active, converts the media and device info, and fetches the media config. When that fetch
 * succeeds, its callback writes the app id, secret and bundle into Media.get(). onAdEvent reports
 * each ad event that the base class accepts. Both paths set a new callback on the ReportManager
 * singleton before queuing a ReportEventPost with mForTest, so the callback is always assigned
 * first.
 */
package com.tz.sdk.report.module;

import report.net.core.api.request.ReportEventPost;
import report.net.core.api.request.ReportManager;
import report.net.core.api.request.callback.ConfigCallback;
import report.net.core.api.request.callback.EventCallback;
import report.net.core.api.request.post.ConfigPost;
import report.net.core.api.request.post.EventPost;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.report.ReporterBase;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.thread.ThreadUtil;
import com.tz.sdk.report.device.Device;
import com.tz.sdk.report.media.Media;
import com.tz.sdk.report.network.response.data.UpStream;

/**
 * 内部上报实例
 */
public final class Reporter extends ReporterBase<Media, Device> {

    /**
     * Passed to ConfigPost and EventPost when the callbacks build their requests.
     */
    public Context mContext;

    public Reporter(@NonNull Context context,
                    @NonNull MediaBase mediaBase,
                    @NonNull DeviceBase deviceBase,
                    boolean forTest) {
        mContext = context;
        mActivated = true;
        mMedia = Media.from(mediaBase);
        mDevice = Device.from(deviceBase);
        mForTest = forTest;
        LogUtil.debug("TZSDK_Reporter_start", String.format("forTest = %b, %s, %s",
                forTest, mMedia, mDevice), false);
        getConfig();
    }

    @Override
    public void getConfig() {
        LogUtil.debug("TZSDK_Reporter_getConfig",
                "fetch media config on server...", false);
        ReportManager reportManager = ReportManager.getInstance();
        reportManager.callback = new ConfigCallback() {
            @Override
            public ConfigPost getPost() {
                return new ConfigPost(mContext);
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.error("TZSDK_Reporter_onFailed",
                        "fetch media config failed: code = " + code + ", msg = " + msg, false);
            }

            @Override
            public void onSuccess(UpStream response) {
                LogUtil.debug("TZSDK_Reporter_onSuccess",
                        "fetch media config success: response = " + response.toString(), false);
                // The app id, secret and bundle on the Media singleton are overwritten from the
                // response's sh section. A failed fetch leaves the earlier values untouched and is
                // only logged.
                Media.get().setAppId(response.getSh().getApp_id());
                Media.get().setAppSecret(response.getSh().getApp_secret());
                Media.get().setAppBundle(response.getSh().getPackage_name());
            }
        };
        ThreadUtil.doWork(new ReportEventPost(reportManager, mForTest));
    }

    @Override
    public boolean onAdEvent(final ADEvent event, final ADModel ad) {
        // The base class decides whether reporting may go ahead. When it refuses, nothing is
        // queued and false is returned.
        if (!super.onAdEvent(event, ad)) {
            LogUtil.error("TZSDK_Reporter_onAdEvent",
                    "上报模块未激活，或者媒体和设备信息未获取", false);
            return false;
        }
        LogUtil.debug("TZSDK_Reporter_onAdEvent",
                String.format("report event: %s, %s", event, ad), false);
        ReportManager reportManager = ReportManager.getInstance();
        reportManager.callback = new EventCallback() {
            @Override
            public EventPost getPost() {
                // The post is built only when the manager asks for it, from the event and ad
                // captured by this call.
                EventPost post = new EventPost(mContext);
                post.ad = ad;
                post.event = event;
                return post;
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onFailed(int code, String msg) {
                LogUtil.error("TZSDK_Reporter_onFailed",
                        String.format("report event failed: code = %d, msg = %s, %s, %s",
                                code, msg, event, ad), false);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.debug("TZSDK_Reporter_onSuccess",
                        String.format("report event success: response = %s, %s, %s",
                                response, event, ad), false);
            }
        };
        ThreadUtil.doWork(new ReportEventPost(reportManager, mForTest));
        // true means the event was queued, not that the server accepted it. The outcome is only
        // logged by the callback.
        return true;
    }

}
