/*
 * Lists the six task stages in order, each holding a fixed integer code from 1 to 6 set by its
 * constructor.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import androidx.annotation.Keep;

/**
 * 步骤ID
 *
 */
@Keep
public enum CpaActionStep {
    @Keep
    PERMISSION_CHECK(1),//权限校验
    @Keep
    TASK_APPLY(2),//任务申请
    @Keep
    UNINSTALL_APP(3),//卸载第三方应用
    @Keep
    INSTALL_APP(4),//安装第三方应用
    @Keep
    RUN_APP(5),//应用运行
    @Keep
    SUBMIT(6);//任务提交

    CpaActionStep(int code){
        this.code = code;
    }

    public int code;

}
