package com.yj.mcsdk.module.sign;

import com.yj.mcsdk.module.cpa.CpaTaskInfo;

/**
 * 签到任务：一种CPA任务（isSignInTask），由CPA任务详情页打开
 */
public interface SignTaskInfo extends CpaTaskInfo {
}
