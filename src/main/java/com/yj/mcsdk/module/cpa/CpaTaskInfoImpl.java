/*
 * Builds a CPA or sign-in task from one JSON object sent by the task server. JsonBinder first
 * fills the annotated fields from the keys named in @JsonField, then the constructor copies five
 * JSON arrays into string lists. The getters return stored values, except getCurrentStep, which
 * reports a step only for the task that is locked and underway. The lists are returned as the live
 * objects, so a caller that changes one changes this task. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.yj.mcsdk.module.cpa;

import androidx.annotation.Keep;

import com.yj.mcsdk.module.sign.SignTaskInfo;

import internal.sdk.core.annotation.JsonField;
import internal.sdk.core.module.aso.list.step.state.StepCodes;
import internal.sdk.core.util.JsonBinder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CPA与签到任务信息，从任务服务器的JSON读取
 */
@Keep
public class CpaTaskInfoImpl implements SignTaskInfo {
    @JsonField("ID")
    public int taskId;
    @JsonField("TaskIconUrl")
    public String taskIcon;
    @JsonField("TaskName")
    public String taskName;
    @JsonField("ShowPrice")
    public String priceDes;
    @JsonField("TaskIntroduce")
    public String taskIntroduce;
    @JsonField("SurplusCount")
    public int surplusCount;
    @JsonField("IsUnderway")
    public boolean underway;
    @JsonField("LockedTaskId")
    public int lockedTaskId;
    @JsonField("LockedTaskCurrentStep")
    public int currentStep;
    @JsonField("InitialSteps")
    public int initialSteps;
    @JsonField("IsSignInTask")
    public boolean signInTask;
    @JsonField("ShowSignInTaskTotalPrice")
    public String signInTaskTotalPrice;
    @JsonField("IsSupplementStep")
    public boolean supplementStep;
    @JsonField("IsSubmitIdentity")
    public boolean submitIdentity;
    @JsonField("IsSubmitScreenshot")
    public boolean submitScreenshot;
    @JsonField("SubmitScreenshotTips")
    public String submitScreenshotTips;

    /**
     * Created empty, so every list getter returns a list, never null, even when the JSON has no
     * such array.
     */
    public ArrayList<String> initialStepList = new ArrayList<>();
    public ArrayList<String> customSteps = new ArrayList<>();
    public ArrayList<String> supplementSteps = new ArrayList<>();
    public ArrayList<String> submitIdentities = new ArrayList<>();
    public ArrayList<String> submitStepsImageUrls = new ArrayList<>();

    public CpaTaskInfoImpl(JSONObject object) {
        // object must not be null, because the optJSONArray calls below dereference it.
        JsonBinder.bind(object, this);
        // optJSONArray gives null for a missing key or for a value that is not an array, and
        // fillList then adds nothing.
        fillList(initialStepList, object.optJSONArray("CPATaskInitialSteps"));
        fillList(customSteps, object.optJSONArray("CPATaskCustomSteps"));
        fillList(supplementSteps, object.optJSONArray("CPATaskSupplementSteps"));
        fillList(submitIdentities, object.optJSONArray("CPATaskSubmitIdentities"));
        fillList(submitStepsImageUrls, object.optJSONArray("CPATaskSubmitStepsImageUrls"));
    }

    /** Objects in the array are kept as their JSON text, strings as they are. */
    public final void fillList(ArrayList<String> list, JSONArray array) {
        // A null array fails the loop condition at once, so nothing is added.
        for (int i = 0; array != null && i < array.length(); i++) {
            // Appends after any items already in the list, so filling twice from the same array
            // doubles its items.
            list.add(array.optString(i));
        }
    }

    @Override
    public int getId() {
        return taskId;
    }

    @Override
    public int getSurplusCount() {
        return surplusCount;
    }

    @Override
    public int getLockedTaskId() {
        return lockedTaskId;
    }

    @Override
    public int getCurrentStep() {
        // As for ASO tasks: the stored step counts only for the locked task while it is underway.
        if (lockedTaskId == taskId && underway) {
            return currentStep;
        }
        // For example, taskId 7 with lockedTaskId 7, underway true and currentStep 3 returns 3.
        // With lockedTaskId 8, or with underway false, it returns the default.
        return StepCodes.display.DEFAULT;
    }

    @Override
    public int getInitialSteps() {
        return initialSteps;
    }

    @Override
    public Boolean isUnderway() {
        // Autoboxed from a primitive, so the Boolean getters here never return null.
        return underway;
    }

    @Override
    public Boolean isSignInTask() {
        return signInTask;
    }

    @Override
    public boolean isSupplementStep() {
        return supplementStep;
    }

    @Override
    public boolean isSubmitIdentity() {
        return submitIdentity;
    }

    @Override
    public boolean isSubmitScreenshot() {
        return submitScreenshot;
    }

    @Override
    public String getShowSignInTaskTotalPrice() {
        return signInTaskTotalPrice;
    }

    @Override
    public String getTaskIcon() {
        return taskIcon;
    }

    @Override
    public String getTaskName() {
        return taskName;
    }

    @Override
    public String getPriceDes() {
        return priceDes;
    }

    @Override
    public String getTaskIntroduce() {
        return taskIntroduce;
    }

    @Override
    public String getSubmitScreenshotTips() {
        return submitScreenshotTips;
    }

    @Override
    public ArrayList<String> getCpaTaskInitialSteps() {
        // Returns the list itself, not a copy.
        return initialStepList;
    }

    @Override
    public ArrayList<String> getCpaTaskCustomSteps() {
        return customSteps;
    }

    @Override
    public ArrayList<String> getCpaTaskSupplementSteps() {
        return supplementSteps;
    }

    @Override
    public ArrayList<String> getCpaTaskSubmitIdentities() {
        return submitIdentities;
    }

    @Override
    public ArrayList<String> getCpaTaskSubmitStepsImageUrls() {
        return submitStepsImageUrls;
    }
}
