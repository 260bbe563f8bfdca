/*
 * Holds one task record for the task list. JsonBinder fills its four string fields from a JSON
 * object, using the key named in each JsonField annotation. The values are exposed read-only
 * through the MyTaskInfo getters.
 */
package com.yj.mcsdk.module.mytask.list;

import androidx.annotation.Keep;

import internal.sdk.core.annotation.JsonField;
import internal.sdk.core.util.JsonBinder;

import org.json.JSONObject;

/**
 * 我的任务信息
 *
 */
@Keep
public class MyTaskInfoImpl implements MyTaskInfo {

    /**
     * 推广APP图标Url
     */
    @JsonField("PromoticalAppIconUrl")
    public String appIcon;

    /**
     * 推广APP名称
     */
    @JsonField("PromoticalAppName")
    public String appName;

    /**
     * 任务备注
     */
    @JsonField("Remark")
    public String notes;

    /**
     * 显示的时间
     */
    @JsonField("Timetip")
    public String timeTip;

    public MyTaskInfoImpl(JSONObject jo) {
        // All binding happens here, once, in the constructor. The getters then simply return
        // whatever values the fields received.
        JsonBinder.bind(jo, this);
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
    public String getNotes() {
        return notes;
    }

    @Override
    public String getTimeTip() {
        return timeTip;
    }

    @Override
    public String toString() {
        // Builds a debug string from the four bound fields. notes and timeTip are printed without
        // surrounding quotes.
        return "AsoTaskInfoImpl{" +
                ", appIcon='" + appIcon + '\'' +
                ", appName='" + appName + '\'' +
                ", notes=" + notes +
                ", timeTip=" + timeTip +
                '}';
    }
}
