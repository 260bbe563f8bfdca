/*
 * Read-only view of an ASO task for list rows and the detail page. It covers the app and market to
 * use, the price and remaining count, the lock, timing and step state, and the texts for steps,
 * tips, screenshots and comments. isScreenshot, isUnderway and isComment return Boolean objects,
 * so an implementation may return null from them.
 */
package com.yj.mcsdk.module.aso.list;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ASO任务信息（列表行与详情页的 "data"）
 */
public interface AsoTaskInfo extends Serializable {
    int getId();
    String getAppIcon();
    String getAppName();
    String getKeyword();
    String getAppMarketName();
    String getPriceDes();
    int getSurplusCount();
    Boolean isScreenshot();
    Boolean isUnderway();
    int getLockedTaskId();
    int getCurrentStep();
    String getAppSize();
    String getMarketDownloadUrl();
    String getAppPkgName();
    String getMarketPkgName();
    long getTaskLockingTime();
    long getTaskDuration();
    ArrayList<String> getOptimizationSteps();
    ArrayList<String> getOptimizationToasts();
    ArrayList<String> getScreenshotTips();
    ArrayList<String> getScreenshotSteps();
    ArrayList<String> getScreenshotSimples();
    ArrayList<String> getScreenshotToasts();
    String getCommentTitle();
    ArrayList<String> getCommentContentArr();
    Boolean isComment();
}
