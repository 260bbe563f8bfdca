/*
 * Hands out sequential integer IDs for task steps and their outcomes, taking each value from one
 * shared counter while the class initializes. Static fields initialize in textual order, so each
 * constant's value is its position in the file, counted from -1. The counter must stay declared
 * above the first constant.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 步骤ID
 *
 */
@Keep
public class CpaStepID {
    /**
     * Starts at -1 so that ERROR, the first constant, gets -1 and the first real step,
     * REQUEST_USAGE, gets 0.
     */
    public static final AtomicInteger idCounter = new AtomicInteger(-1);

    /**
     * getAndIncrement returns the current value and then adds one atomically, so two calls never
     * return the same number. Any call made after class initialization returns a value past the
     * last constant.
     */
    public static int nextId() {
        return idCounter.getAndIncrement();
    }

    /**
     * These values come from a method call, so they are not compile-time constants. They cannot
     * serve as switch case labels, and callers read them from this class at run time instead of
     * having them inlined.
     */
    @Keep
    public static final int ERROR = nextId();

    /**
     * The numbering continues in file order: REQUEST_USAGE_SUCCESS is 1 and REQUEST_FLOATING is 2.
     * Inserting, removing or reordering a constant shifts every later value by one.
     */
    @Keep
    public static final int REQUEST_USAGE = nextId();//请求使用权限
    @Keep
    public static final int REQUEST_USAGE_SUCCESS = nextId();//请求使用权限成功

    @Keep
    public static final int REQUEST_FLOATING = nextId();//请求悬浮窗权限
    @Keep
    public static final int REQUEST_FLOATING_SUCCESS = nextId();//请求悬浮窗权限成功

    @Keep
    public static final int REQUEST_EXTERNAL_STORAGE = nextId();//请求外存权限
    @Keep
    public static final int REQUEST_EXTERNAL_STORAGE_SUCCESS = nextId();//请求外存权限成功

    /**
     * APPLY_TASK is 6 and APPLY_TASK_SUCCESS is 7. An action and its success ID stay adjacent only
     * while nothing is declared between them.
     */
    @Keep
    public static final int APPLY_TASK = nextId();//申请任务
    @Keep
    public static final int APPLY_TASK_SUCCESS = nextId();//申请任务成功
    @Keep
    public static final int PUSH_TASK_STATE_FAILURE = nextId();//申请任务态上报失败

    @Keep
    public static final int DOWNLOAD_TASK_STATE = nextId();//下载状态上报

    @Keep
    public static final int CHECK_TARGET_APP_RUNNING_CONDITION = nextId();//检查运行第三方应用条件
    @Keep
    public static final int IS_IN_CURRENT = nextId();//当前是否在此步骤

    @Keep
    public static final int TARGET_APP_IS_RUNNING = nextId();//运行第三方应用
    @Keep
    public static final int START_PUSH_APP_RUNNING_STEP = nextId();//开始上报运行第三方应用步骤
    @Keep
    public static final int PUSH_APP_RUNNING_STEP_SUCCESS = nextId();//上报运行第三方应用步骤成功
    @Keep
    public static final int COUNT_APP_RUNNING_TIME = nextId();//统计应用运行时间
    @Keep
    public static final int APP_RUNNING_COMPLETE = nextId();//应用运行完成

    @Keep
    public static final int CHECK_APP_STORE_INSTALL_CONDITION = nextId();//检查安装应用商店条件

    @Keep
    public static final int DOWNLOAD_APP_STORE = nextId();//下载应用商店
    @Keep
    public static final int DOWNLOAD_APP_STORE_SUCCESS = nextId();//下载应用商店成功

    @Keep
    public static final int START_INSTALL_APP_STORE = nextId();//开始安装应用商店
    @Keep
    public static final int START_INSTALL_APP = nextId();//开始安装第三方应用
    @Keep
    public static final int INSTALL_APP_FAIL = nextId();//安装第三方应用失败
    @Keep
    public static final int INSTALL_APP_STORE_SUCCESS = nextId();//安装应用商店成功

    @Keep
    public static final int START_PUSH_APP_STORE_RUNNING = nextId();//开始上报运行应用商店步骤
    @Keep
    public static final int PUSH_APP_STORE_RUNNING_SUCCESS = nextId();//上报运行应用商店步骤成功

    @Keep
    public static final int CHECK_APP_STORE_RUNNING_CONDITION = nextId();//检查运行应用商店条件
    @Keep
    public static final int LAUNCH_APP_STORE = nextId();//启动应用商店
    @Keep
    public static final int APP_STORE_RUNNING = nextId();//运行应用商店

    @Keep
    public static final int CHECK_TARGET_APP_INSTALL_CONDITION = nextId();//检查安装第三方应用条件
    @Keep
    public static final int TARGET_APP_INSTALLED = nextId();//第三方应用已安装

    @Keep
    public static final int START_PUSH_TARGET_APP_DOWNLOAD_STEP = nextId();//开始上报第三方APP下载步骤
    @Keep
    public static final int PUSH_TARGET_APP_DOWNLOAD_STEP_SUCCESS = nextId();//上报第三方APP下载步骤成功

    @Keep
    public static final int START_PUSH_TARGET_APP_INSTALLED = nextId();//开始上报第三方APP安装成功步骤
    @Keep
    public static final int PUSH_TARGET_APP_INSTALLED_SUCCESS = nextId();//上报第三方APP安装成功步骤成功

    @Keep
    public static final int UNINSTALL_TARGET_APP = nextId();//卸载第三方应用
    @Keep
    public static final int UNINSTALL_TARGET_APP_SUCCESS = nextId();//卸载第三方应用成功

    /**
     * The capture and upload IDs come from the same sequence as the install and run steps. Their
     * numbers therefore depend on every constant declared above them.
     */
    @Keep
    public static final int ENABLE_UPLOAD_CAPTURE = nextId();//可以上传截图
    @Keep
    public static final int ENABLE_UPLOAD_INFORMATION = nextId();//可以提交个人信息
    @Keep
    public static final int DISABLE_UPLOAD_CAPTURE = nextId();//不可上传截图
    @Keep
    public static final int COMPRESS_CAPTURE = nextId();//压缩截图
    @Keep
    public static final int COMPRESS_CAPTURE_SUCCESS = nextId();//压缩截图成功
    @Keep
    public static final int COMPRESS_CAPTURE_FAILURE = nextId();//压缩截图失败

    @Keep
    public static final int START_PUSH_CAPTURE_STEP = nextId();//开始上报截图步骤
    @Keep
    public static final int PUSH_CAPTURE_STEP_SUCCESS = nextId();//上报截图步骤成功
    @Keep
    public static final int PUSH_CAPTURE_STEP_FAILURE = nextId();//上报截图步骤失败

    @Keep
    public static final int UPLOAD_CAPTURE_SUCCESS = nextId();//上传截图成功
    @Keep
    public static final int UPLOAD_CAPTURE_FAILURE = nextId();//上传截图失败

    @Keep
    public static final int START_PUSH_COMPLETE = nextId();//开始上报完成任务
    @Keep
    public static final int PUSH_COMPLETE_SUCCESS = nextId();//上报完成任务成功
    @Keep
    public static final int PUSH_COMPLETE_FAILURE = nextId();//上报完成任务失败

    @Keep
    public static final int DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE = nextId();//无需截图直接提交任务

    /**
     * The phone and identity validation results are numbered after the submit steps from the same
     * counter. They do not have a range of their own.
     */
    @Keep
    public static final int DISABLE_NULL_PHONE = nextId();//手机号为空
    @Keep
    public static final int DISABLE_INCORRECT_PHONE = nextId();//手机号错误
    @Keep
    public static final int DISABLE_NULL_IDENTITY = nextId();//身份证为空
    @Keep
    public static final int DISABLE_INCORRECT_IDENTITY = nextId();//身份证错误
    @Keep
    public static final int DISABLE_NULL_OTHER = nextId();//其他为空
    /**
     * ABLE_SUBMIT_INFO is the last call to nextId here, so it holds the highest value in the
     * sequence.
     */
    @Keep
    public static final int ABLE_SUBMIT_INFO = nextId();//可以提交个人信息
}
