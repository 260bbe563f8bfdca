/*
 * Supplies four read-only string values, each computed by whatever implements it.
 */
package com.yj.mcsdk.module.mytask.list;

/**
 * 我的任务信息
 */
public interface MyTaskInfo {
    String getAppIcon();
    String getAppName();
    String getNotes();
    String getTimeTip();
}
