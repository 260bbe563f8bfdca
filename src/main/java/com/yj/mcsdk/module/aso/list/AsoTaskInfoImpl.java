/*
 * Builds one task record from a server JSON object. JsonBinder fills the annotated fields, and
 * then the constructor copies six string arrays from the nested "AsoTaskTipTemplete" object, plus
 * the top-level "CommentContentArr" array, into lists. The getters hand out the fields and the
 * live lists, so any change a caller makes to a returned list changes this object. getCurrentStep
 * reports the saved step only when this task is the locked, underway one. equals and hashCode use
 * the same fields and leave out commentTitle, commentContentArr and comment.
 */
package com.yj.mcsdk.module.aso.list;

import androidx.annotation.Keep;

import internal.sdk.core.annotation.JsonField;
import internal.sdk.core.module.aso.list.step.state.StepCodes;
import internal.sdk.core.util.JsonBinder;
import internal.sdk.core.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Name:AsoTaskInfoImpl
 * @Description:任务实体实现类
 */
@Keep
public class AsoTaskInfoImpl implements AsoTaskInfo {

    /**
     * Each annotation value names the JSON key whose value JsonBinder.bind, called in the
     * constructor, puts into the field below it.
     */
    @JsonField("ID")
    public int taskId;
    @JsonField("PromoticalAppIconUrl")
    public String appIcon;
    @JsonField("PromoticalAppName")
    public String appName;
    @JsonField("Keyword")
    public String keyword;
    @JsonField("AppMarketName")
    public String appMarketName;
    @JsonField("ShowPrice")
    public String priceDes;
    @JsonField("SurplusCount")
    public int surplusCount;
    @JsonField("IsScreenshot")
    public boolean screenshot;
    @JsonField("IsUnderway")
    public boolean underway;
    /**
     * lockedTaskId and the step below work together with underway: getCurrentStep reports
     * currentStep only when lockedTaskId equals taskId and underway is true.
     */
    @JsonField("LockedTaskId")
    public int lockedTaskId;
    @JsonField("LockedTaskCurrentStep")
    public int currentStep;
    @JsonField("PromoticalAppPackageSize")
    public String appSize;
    @JsonField("AppMarkPackageDownloadUrl")
    public String marketDownloadUrl;
    @JsonField("PromoticalAppPackageName")
    public String appPkgName;
    @JsonField("AppMarkPackageName")
    public String marketPkgName;
    @JsonField("TaskLockingTime")
    public long taskLockingTime;
    @JsonField("TaskDuration")
    public long taskDuration;

    /**
     * These six lists are filled from the nested "AsoTaskTipTemplete" object rather than by
     * JsonBinder. They start empty so that fillList can append to them.
     */
    public ArrayList<String> optimizationSteps = new ArrayList<>();
    public ArrayList<String> optimizationToasts = new ArrayList<>();
    public ArrayList<String> screenshotTips = new ArrayList<>();
    public ArrayList<String> screenshotSteps = new ArrayList<>();
    public ArrayList<String> screenshotSimples = new ArrayList<>();
    public ArrayList<String> screenshotToasts = new ArrayList<>();

    @JsonField("CommentTitle")
    public String commentTitle;
    /**
     * Filled from the top-level "CommentContentArr" array, unlike the tip lists, which come from
     * the nested object.
     */
    public ArrayList<String> commentContentArr = new ArrayList<>();
    @JsonField("IsComment")
    public boolean comment;

    public AsoTaskInfoImpl(JSONObject object) {
        LogUtil.log(object.toString());
        JsonBinder.bind(object, this);

        // Requires the object to hold "AsoTaskTipTemplete" as an object containing all six tip
        // arrays, and to hold a "CommentContentArr" array. optJSONObject and optJSONArray return
        // null for a missing key, and the next call on that null throws NullPointerException.
        JSONObject tipJsonObj = object.optJSONObject("AsoTaskTipTemplete");

        JSONArray jsonArray = tipJsonObj.optJSONArray("OptimizationSteps");
        fillList(optimizationSteps, jsonArray);

        jsonArray = tipJsonObj.optJSONArray("OptimizationToasts");
        fillList(optimizationToasts, jsonArray);

        jsonArray = tipJsonObj.optJSONArray("ScreenshotTips");
        fillList(screenshotTips, jsonArray);

        jsonArray = tipJsonObj.optJSONArray("ScreenshotSteps");
        fillList(screenshotSteps, jsonArray);

        jsonArray = tipJsonObj.optJSONArray("ScreenshotSimples");
        fillList(screenshotSimples, jsonArray);

        jsonArray = tipJsonObj.optJSONArray("ScreenshotToasts");
        fillList(screenshotToasts, jsonArray);

        jsonArray = object.optJSONArray("CommentContentArr");
        fillList(commentContentArr, jsonArray);
    }

    /**
     * Appends each element in its string form without clearing the list first, so filling the same
     * list twice duplicates its entries. The array must be non-null because its length is read.
     */
    public final void fillList(ArrayList<String> list, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
    }

    @Override
    public int getId() {
        return taskId;
    }

    @Override
    public String getAppIcon() {
        return appIcon;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public String getAppMarketName() {
        return appMarketName;
    }

    @Override
    public String getPriceDes() {
        return priceDes;
    }

    @Override
    public int getSurplusCount() {
        return surplusCount;
    }

    /**
     * The primitive field is boxed on return, so this never yields null.
     */
    @Override
    public Boolean isScreenshot() {
        return screenshot;
    }

    @Override
    public Boolean isUnderway() {
        return underway;
    }

    @Override
    public int getLockedTaskId() {
        return lockedTaskId;
    }

    /**
     * Example: with taskId 12, lockedTaskId 12 and underway true, the stored step is returned.
     * With lockedTaskId 7, or with underway false, StepCodes.display.DEFAULT is returned whatever
     * currentStep holds.
     */
    @Override
    public int getCurrentStep() {
        if (lockedTaskId == taskId && underway) {
            return currentStep;
        }
        return StepCodes.display.DEFAULT;
    }

    @Override
    public String getAppSize() {
        return appSize;
    }

    @Override
    public String getMarketDownloadUrl() {
        return marketDownloadUrl;
    }

    @Override
    public String getAppPkgName() {
        return appPkgName;
    }

    @Override
    public String getMarketPkgName() {
        return marketPkgName;
    }

    @Override
    public long getTaskLockingTime() {
        return taskLockingTime;
    }

    @Override
    public long getTaskDuration() {
        return taskDuration;
    }

    @Override
    public ArrayList<String> getOptimizationSteps() {
        return optimizationSteps;
    }

    @Override
    public ArrayList<String> getOptimizationToasts() {
        return optimizationToasts;
    }

    @Override
    public ArrayList<String> getScreenshotTips() {
        return screenshotTips;
    }

    @Override
    public ArrayList<String> getScreenshotSteps() {
        return screenshotSteps;
    }

    @Override
    public ArrayList<String> getScreenshotSimples() {
        return screenshotSimples;
    }

    @Override
    public ArrayList<String> getScreenshotToasts() {
        return screenshotToasts;
    }

    @Override
    public String getCommentTitle() {
        return commentTitle;
    }

    @Override
    public ArrayList<String> getCommentContentArr() {
        return commentContentArr;
    }

    @Override
    public Boolean isComment() {
        return comment;
    }

    /**
     * Lists print in ArrayList's bracketed form, and currentStep is shown raw rather than through
     * getCurrentStep.
     */
    @Override
    public String toString() {
        return "AsoTaskInfoImpl{" +
                "id=" + taskId +
                ", appIcon='" + appIcon + '\'' +
                ", appName='" + appName + '\'' +
                ", keyword='" + keyword + '\'' +
                ", appMarketName='" + appMarketName + '\'' +
                ", priceDes='" + priceDes + '\'' +
                ", surplusCount=" + surplusCount +
                ", isScreenshot=" + screenshot +
                ", isUnderway=" + underway +
                ", lockedTaskId=" + lockedTaskId +
                ", lockedTaskCurrentStep=" + currentStep +
                ", appSize='" + appSize + '\'' +
                ", appMarketDownloadUrl='" + marketDownloadUrl + '\'' +
                ", appPkgName='" + appPkgName + '\'' +
                ", marketPkgName='" + marketPkgName + '\'' +
                ", taskLockingTime=" + taskLockingTime +
                ", taskDuration=" + taskDuration +
                ", screenshotToasts=" + screenshotToasts +
                ", optimizationSteps=" + optimizationSteps +
                ", optimizationToasts=" + optimizationToasts +
                ", screenshotTips=" + screenshotTips +
                ", screenshotSteps=" + screenshotSteps +
                ", screenshotSimples=" + screenshotSimples +
                ", commentTitle=" + commentTitle +
                ", commentContentArr=" + commentContentArr +
                ", isComment=" + comment +
                '}';
    }


    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
     * a.equals(b) decides.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Primitives are boxed into the varargs array and Arrays.hashCode combines them in order, so
     * changing the argument order changes the result.
     */
    public static int hashValues(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Requires the exact same class, so an instance of a subclass is never equal to this one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AsoTaskInfoImpl.class != o.getClass()) {
            return false;
        }
        AsoTaskInfoImpl that = (AsoTaskInfoImpl) o;
        // Lists are compared by their contents in order, so the same tips in a different order
        // make two tasks unequal.
        return taskId == that.taskId &&
                surplusCount == that.surplusCount &&
                screenshot == that.screenshot &&
                underway == that.underway &&
                lockedTaskId == that.lockedTaskId &&
                currentStep == that.currentStep &&
                taskLockingTime == that.taskLockingTime &&
                taskDuration == that.taskDuration &&
                objectsEqual(appIcon, that.appIcon) &&
                objectsEqual(appName, that.appName) &&
                objectsEqual(keyword, that.keyword) &&
                objectsEqual(appMarketName, that.appMarketName) &&
                objectsEqual(priceDes, that.priceDes) &&
                objectsEqual(appSize, that.appSize) &&
                objectsEqual(marketDownloadUrl, that.marketDownloadUrl) &&
                objectsEqual(appPkgName, that.appPkgName) &&
                objectsEqual(marketPkgName, that.marketPkgName) &&
                objectsEqual(optimizationSteps, that.optimizationSteps) &&
                objectsEqual(optimizationToasts, that.optimizationToasts) &&
                objectsEqual(screenshotTips, that.screenshotTips) &&
                objectsEqual(screenshotSteps, that.screenshotSteps) &&
                objectsEqual(screenshotSimples, that.screenshotSimples) &&
                objectsEqual(screenshotToasts, that.screenshotToasts);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal tasks always get equal hashes.
     */
    @Override
    public int hashCode() {
        return hashValues(taskId, appIcon, appName, keyword, appMarketName, priceDes, surplusCount, screenshot, underway, lockedTaskId, currentStep,
                appSize, marketDownloadUrl, appPkgName, marketPkgName, taskLockingTime, taskDuration, screenshotToasts, optimizationSteps,
                optimizationToasts, screenshotTips, screenshotSteps, screenshotSimples);
    }
}
