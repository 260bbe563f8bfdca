/*
 * Snapshot of one settlement reply: code, coins and order id come from the SubmitResultItem, while
 * account id and login key are copied from the RewardTask that was submitted. Both constructor
 * arguments are dereferenced at once, so neither may be null.
 */
package com.tz.sdk.coral.task;

import com.tmsdk.module.coin.SubmitResultItem;

import app.ad.loader.coral.login.CoralErrorCode;

/**
 * 任务结算结果
 */
public final class TaskResult {

    public int code;
    public String msg;
    public int coins;
    public String orderId;
    public String accountId;
    public String loginKey;
    public boolean success;

    /**
     * 构造方法
     */
    public TaskResult(RewardTask rewardTask, SubmitResultItem submitResult) {

        code = submitResult.errorCode;
        // The message is looked up from the error code, so it is filled on success as well as on
        // failure.
        msg = new CoralErrorCode(code).getDescription();
        coins = submitResult.coinNum;
        orderId = submitResult.orderId;
        accountId = rewardTask.getAccountId();
        loginKey = rewardTask.getLoginKey();
        // Only code 0 counts as success; any other value, positive or negative, gives false.
        success = code == 0;
    }

    /**
     * 获取帐号 ID
     *
     * @return ID
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 结算结果错误码
     * <p></p>
     * 0 : 成功
     *
     * @return 错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取领取到的金币
     *
     * @return 金币数
     */
    public int getCoins() {
        return coins;
    }

    /**
     * 获取登录 Key
     *
     * @return 登录 Key
     */
    public String getLoginKey() {
        return loginKey;
    }

    /**
     * 错误消息
     *
     * @return 消息
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 获取领取奖励的任务订单 ID
     *
     * @return 订单 ID
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 成功或错误
     *
     * @return true = 成功
     */
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "TaskResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", coins=" + coins +
                ", orderId='" + orderId + '\'' +
                ", accountId='" + accountId + '\'' +
                ", loginKey='" + loginKey + '\'' +
                ", success=" + success +
                '}';
    }
}
