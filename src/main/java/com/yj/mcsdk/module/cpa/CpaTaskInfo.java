/*
 * Read-only view of a CPA task: identity, price and texts, the lock and step state, flags for the
 * extra steps the task requires, and lists of step texts and image URLs. Several flags are Boolean
 * objects, so an implementation may return null from them.
 */
package com.yj.mcsdk.module.cpa;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * CPA任务信息。步骤列表的每一项是一个步骤的JSON字符串。
 */
public interface CpaTaskInfo extends Serializable {
    int getId();
    int getSurplusCount();
    int getLockedTaskId();
    int getCurrentStep();
    int getInitialSteps();
    Boolean isUnderway();
    Boolean isSignInTask();
    boolean isSupplementStep();
    boolean isSubmitIdentity();
    boolean isSubmitScreenshot();
    String getShowSignInTaskTotalPrice();
    String getTaskIcon();
    String getTaskName();
    String getPriceDes();
    String getTaskIntroduce();
    String getSubmitScreenshotTips();
    ArrayList<String> getCpaTaskInitialSteps();
    ArrayList<String> getCpaTaskCustomSteps();
    ArrayList<String> getCpaTaskSupplementSteps();
    ArrayList<String> getCpaTaskSubmitIdentities();
    ArrayList<String> getCpaTaskSubmitStepsImageUrls();
}
