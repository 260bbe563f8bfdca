/*
 * Base listener for Coral ad loading that gives default implementations of its callbacks, so
 * subclasses override only what they need. It carries the RewardTask set by bindTask and the
 * CoralH5Listener set by setCoralH5Listener. bindToH5Listener copies both of them, plus the ad and
 * a weak reference to itself, into that H5 listener. Call bindTask and setCoralH5Listener before
 * bindToH5Listener, because it reads their current values and does nothing without an H5 listener.
 */
package com.tz.sdk.coral.callback;

import androidx.annotation.Nullable;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.loader.IADLoaderListener;

import sdkcore.coral.callback.web.h5.listener.CoralH5Listener;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class CoralADListener implements IADLoaderListener<CoralAD> {
    public RewardTask rewardTask;
    public CoralH5Listener coralH5Listener;

    /**
     * 下载确认
     * @param process 下载进度
     */
    public boolean download(DownloadProcess process) {
        // Defaults to true. The download, activation, task availability and openH5 hooks return
        // true by default, while the other boolean callbacks return false.
        return true;
    }

    @Override
    public boolean onAppActivated(@Nullable CoralAD ad, @Nullable String packageName, @Nullable String downloadUrl) {
        return true;
    }

    @Override
    public boolean onAppDownloaded(@Nullable CoralAD ad, @Nullable String packageName, @Nullable String downloadUrl) {
        return false;
    }

    @Override
    public boolean onAppDownloading(@Nullable CoralAD ad, @Nullable String downloadUrl) {
        return false;
    }

    @Override
    public void onAdLoaded(List<CoralAD> data) {

    }

    @Override
    public void onAdFailed(ADError error) {

    }

    @Override
    public boolean onAdShow(@Nullable CoralAD ad) {
        return false;
    }

    @Override
    public boolean onAdClicked(@Nullable CoralAD ad) {
        return false;
    }

    @Override
    public boolean onAppInstalled(@Nullable CoralAD ad, @Nullable String packageName, @Nullable String downloadUrl) {
        return false;
    }

    /**
     * 任务有效时
     */
    public boolean onTaskAvailable(RewardTask task) {
        return true;
    }

    /**
     * 任务无效时
     */
    public boolean onTaskNotAvailable(int code, ADError error) {
        return true;
    }

    /**
     * 提交任务前调用
     */
    public void beforeSubmitTask(RewardTask task, @Nullable CoralAD coralAD) {

    }

    /**
     * 任务提交完成
     */
    public void onTaskSubmitSuccess(List<TaskResult> results) {
    }

    /**
     * 任务提交失败
     */
    public void onTaskSubmitFailed(RewardTask failureTask, ADError error) {

    }

    /**
     * 任务绑定
     */
    public void bindTask(RewardTask task) {
        rewardTask = task;
    }

    public boolean openH5(CoralAD coralAD, String h5Url) {
        return true;
    }

    /**
     * 设置H5监听
     */
    public void setCoralH5Listener(CoralH5Listener listener) {
        this.coralH5Listener = listener;
    }

    /**
     * 将当前监听、广告与任务绑定到CoralH5Listener
     */
    public void bindToH5Listener(CoralAD coralAD) {
        if (coralH5Listener != null) {
            // Held weakly so the H5 listener does not keep this listener reachable.
            coralH5Listener.listenerReference = new WeakReference<>(this);
            coralH5Listener.coralAD = coralAD;
            // Copies the task reference at this moment; a later bindTask does not reach the H5
            // listener until this method runs again.
            coralH5Listener.rewardTask = rewardTask;
        }
    }
}
