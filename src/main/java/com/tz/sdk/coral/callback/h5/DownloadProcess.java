/*
 * Tracks one app download started from an h5 ad and turns each step (download start, download
 * success, install, activation) into reports plus an optional listener callback. Each report
 * method first sends the event to AdReportHelper and ReporterEngine, then asks the listener
 * whether the reward may be claimed and passes that answer to trySubmit. trySubmit hands the
 * shared RewardTask to its submitter once, guarded by the submitted flag, which it sets on the
 * first true answer and never clears, so whichever step first answers true claims the reward and
 * later steps only report.
 */
package com.tz.sdk.coral.callback.h5;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;

import vendor.ads.client.core.ad.entity.NativeAdItem;

import vendor.ads.engine.api.AdItem;

import reward.internal.core.impl.report.download.AdReportHelper;

/**
 * h5 广告的下载处理流程
 * 负责根据下载状态采取相应的操作
 */
public final class DownloadProcess {

    /**
     * Stays 0 until setId is called after construction.
     */
    public long id;
    public Context context;
    public CoralAD coralAd;
    public NativeAdItem sourceInfo;
    public AdItem adInfo;
    public RewardTask rewardTask;
    public String localFilePath;
    public CoralADListener adListener;
    public BroadcastReceiver receiver;

    /**
     * 是否已经提交
     */
    public boolean submitted = false;

    /**
     * 创建下载进程
     *
     * @param context    上下文
     * @param coralAd    广告
     * @param sourceInfo 源信息
     * @param adInfo     广告信息
     * @param rewardTask 任务信息
     * @param listener   广告回调
     */
    public DownloadProcess(Context context, CoralAD coralAd, NativeAdItem sourceInfo, AdItem adInfo, RewardTask rewardTask, CoralADListener listener) {

        this.context = context;
        this.coralAd = coralAd;
        this.sourceInfo = sourceInfo;
        this.adInfo = adInfo;
        this.rewardTask = rewardTask;
        this.adListener = listener;
    }

    public CoralADListener getAdListener() {
        return adListener;
    }

    public CoralAD getCoralAd() {
        return coralAd;
    }

    public String getDownloadUrl() {

        // Sources are tried in a fixed order, coralAd, then adInfo, then sourceInfo; the first
        // non-null object wins even if its URL is null, so a coralAd without a URL returns null
        // rather than falling back to adInfo.
        String url = null;
        if (null != coralAd) {
            url = coralAd.getDownloadUrl();
        } else if (null != adInfo) {
            url = adInfo.downloadUrl;
        } else if (null != sourceInfo) {
            url = sourceInfo.getDownloadUrl();
        }

        return url;
    }

    public long getId() {
        return id;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getPackageName() {

        // Same precedence as getDownloadUrl: a non-null coralAd decides the result even when its
        // package name is null.
        String packageName = null;
        if (null != coralAd) {
            packageName = coralAd.getPackageName();
        } else if (null != adInfo) {
            packageName = adInfo.packageName;
        } else if (null != sourceInfo) {
            packageName = sourceInfo.getPackageName();
        }

        return packageName;
    }

    public RewardTask getRewardTask() {
        return rewardTask;
    }

    /**
     * 报告应用程序已激活
     */
    public void reportAppActivated() {

        AdReportHelper.onActivated(sourceInfo, adInfo);
        ReporterEngine.get().onAdEvent(ADEvent.Activated, coralAd);
        // With no listener the status stays true, so unlike the other report methods activation
        // still submits the reward when adListener is null.
        boolean status = true;
        if (null != adListener) {
            status = adListener.onAppActivated(coralAd, getPackageName(), getDownloadUrl());
        }
        trySubmit(status);
    }

    /**
     * 报告开始下载应用程序
     *
     * @param ignoreCallback 是否忽略回调函数（true 不回调 / false 回调）
     */
    public void reportDownloadStart(boolean ignoreCallback) {

        AdReportHelper.onDownloadStart(adInfo);
        ReporterEngine.get().onAdEvent(ADEvent.Download_Start, coralAd);
        boolean status = true;
        // When ignoreCallback is true the listener is skipped and trySubmit gets true; otherwise a
        // missing listener makes the method return before trySubmit, so this step reports but
        // submits nothing.
        if (!ignoreCallback) {
            if (null != adListener) {
                status = adListener.onAppDownloading(coralAd, getDownloadUrl());
            } else {
                return;
            }
        }
        trySubmit(status);
    }

    /**
     * 报告应用程序下载成功
     *
     * @param localFilePath  本地文件路径
     * @param ignoreCallback 是否忽略回调函数（true 不回调 / false 回调）
     */
    public void reportDownloadSuccess(String localFilePath, boolean ignoreCallback) {

        // Stored first so that getLocalFilePath gives the path from here on.
        this.localFilePath = localFilePath;
        AdReportHelper.onDownloadSuccess(sourceInfo, adInfo, localFilePath);
        ReporterEngine.get().onAdEvent(ADEvent.Download_Success, coralAd);
        boolean status = true;
        if (!ignoreCallback) {
            if (null != adListener) {
                status = adListener.onAppDownloaded(coralAd, getPackageName(), getDownloadUrl());
            } else {
                return;
            }
        }
        trySubmit(status);
    }

    /**
     * 报告应用安装成功
     *
     * @param ignoreCallback 是否忽略回调函数（true 不回调 / false 回调）
     */
    public void reportInstallSuccess(boolean ignoreCallback) {

        AdReportHelper.onInstallSuccess(sourceInfo, adInfo);
        ReporterEngine.get().onAdEvent(ADEvent.Install_Success, coralAd);
        boolean status = true;
        // Same rule as reportDownloadStart: with the callback on and no listener, the install step
        // reports but never submits.
        if (!ignoreCallback) {
            if (null != adListener) {
                status = adListener.onAppInstalled(coralAd, getPackageName(), getDownloadUrl());
            } else {
                return;
            }
        }
        trySubmit(status);
    }

    public void setAdListener(CoralADListener adListener) {
        this.adListener = adListener;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "DownloadProcess{" +
                "id=" + id +
                ", coralAd=" + coralAd +
                ", rewardTask=" + rewardTask +
                ", localFilePath='" + localFilePath + '\'' +
                ", submitted=" + submitted +
                '}';
    }

    public final void trySubmit(boolean canSubmit) {

        // A false answer from the listener leaves submitted unchanged, so a later step can still
        // submit.
        if (canSubmit) {
            if (!submitted) {
                // The flag is set before the null check, so when rewardTask is null the one
                // submission is used up and only an error is logged.
                submitted = true;
                if (null != rewardTask) {
                    // context, coralAd and adListener are passed as held at this moment, so a
                    // setAdListener call before this point changes which listener the submitter
                    // receives.
                    rewardTask.submit(context, coralAd, adListener);
                } else {
                    LogUtil.error("TZSDK_DownloadProcess_submit", "RewardTask is null", false);
                }
            }
        }
    }
}
