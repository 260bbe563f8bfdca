/*
 * Wraps one coin task returned for a reward claim, keeps the account id and login key used with
 * it, and forwards submit to an attached LoginRequest. Coin count, order id, type and status are
 * read straight from coinTask, so it must be non-null before any of those getters run.
 */
package com.tz.sdk.coral.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmsdk.module.coin.CoinTask;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;

import app.ad.loader.coral.login.LoginRequest;

import java.util.ArrayList;

/**
 * 任务领取结果
 */
public final class RewardTask {

    public LoginRequest submitter;

    public String accountId;
    public String loginKey;
    public CoinTask coinTask;
    public ArrayList<CoinTask> extraCoinTasks;

    /**
     * 构造方法
     *
     * @param coinTask 金币任务
     */
    public RewardTask(@NonNull CoinTask coinTask) {
        this.coinTask = coinTask;
        // Starts empty so callers can add extra tasks without a null check.
        extraCoinTasks = new ArrayList<>();
    }

    public static CoinTask getCoinTask(RewardTask rewardTask) {
        return rewardTask.coinTask;
    }

    public static ArrayList getExtraCoinTasks(RewardTask rewardTask) {
        return rewardTask.extraCoinTasks;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getCoins() {
        return coinTask.coin_num;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getOrderId() {
        return coinTask.order_id;
    }

    public TaskStatus getTaskStatus() {
        TaskStatus taskStatus;
        try {
            // The raw task_status is used as an index into the enum's declared order, so 0 to 4
            // map to UNKNOWN through EXPIRED; for example 3 gives DONE, while 7 or -1 throw and
            // fall back to UNKNOWN. Reordering the constants changes this mapping.
            taskStatus = TaskStatus.values()[coinTask.task_status];
        } catch (ArrayIndexOutOfBoundsException e) {
            taskStatus = TaskStatus.UNKNOWN;
        }

        return taskStatus;
    }

    public int getTaskType() {
        return coinTask.task_type;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public void submit(@NonNull Context context, @Nullable CoralAD coralAD, CoralADListener adListener) {

        // With no submitter attached, submit does nothing and the caller is not told.
        if (null != submitter) {
            submitter.submit(context, coralAD, adListener);
        }
    }

    @Override
    public String toString() {
        return "RewardTask{" +
                "errorCode=" + 0 +
                ", accountId='" + accountId + '\'' +
                ", loginKey='" + loginKey + '\'' +
                ", coinTask=" + coinTask +
                ", extraCoinTasks=" + extraCoinTasks +
                '}';
    }

    /**
     * 金币任务状态
     */
    public enum TaskStatus {
        UNKNOWN(0, "其他"),
        NEW(1, "待完成"),
        SUBMIT(2, "已完成待提交"),
        DONE(3, "已完成已提交"),
        EXPIRED(4, "已过期");

        TaskStatus(int value, String description) {
        }
    }
}
