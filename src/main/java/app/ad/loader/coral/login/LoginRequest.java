/*
 * Worker that fetches a coin task before an ad request and later submits it. run calls
 * CoinManager.getTask on the worker's thread, builds rewardTask from the result and sets itself as
 * the task's submitter. onAsyncResult delivers the listener callbacks; true is passed only on
 * success, the one case in which the chain continues. doNext hands rewardTask to an ADRequest next
 * worker and then starts that worker on a background thread. submit reads rewardTask, so run must
 * have succeeded before it is called.
 */
package app.ad.loader.coral.login;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.SubmitResultItem;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.thread.ThreadUtil;

import app.ad.request.ADRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录并领取金币任务
 * <p>
 * run() fetches one task of taskType for the account. The listener gets onTaskAvailable, then the
 * task is bound to the next worker (the ad request), which runs after it. Without a task the
 * listener gets onTaskNotAvailable and onAdFailed, and the chain stops. The task's submit comes
 * back here.
 */
public final class LoginRequest extends BaseWorker<LoginRequest, CoralADListener> {

    /**
     * Task type, account and login key must be set before run, because they go straight into
     * getTask.
     */
    public int taskType;
    public String accountId;
    public String loginKey;
    /**
     * Set only by a successful run; doNext and submit both read it.
     */
    public RewardTask rewardTask;

    @Override
    public void run() {
        List<CoinTask> tasks = new ArrayList<>();
        final int code = CoinManager.getTask(accountId, loginKey, taskType, tasks);
        // Any non-zero code counts as no task. The same code goes to the listener and also becomes
        // a CoralErrorCode for its message.
        if (code != 0) {
            final CoralErrorCode error = new CoralErrorCode(code);
            LogUtil.error("TZSDK_LoginRequest_run", error.toString(), false);
            // Passing false stops the chain here, so the ad request never runs.
            onAsyncResult(new Runnable() {
                @Override
                public void run() {
                    if (mIADLoaderListener != null) {
                        mIADLoaderListener.onTaskNotAvailable(code, error);
                        mIADLoaderListener.onAdFailed(error);
                    }
                }
            }, false);
            return;
        }
        // Only the first returned task is used. Account and login key are copied onto it because
        // submit later reads them from the task.
        rewardTask = new RewardTask(tasks.get(0));
        rewardTask.setAccountId(accountId);
        rewardTask.setLoginKey(loginKey);
        rewardTask.submitter = this;
        onAsyncResult(new Runnable() {
            @Override
            public void run() {
                if (mIADLoaderListener != null) {
                    mIADLoaderListener.onTaskAvailable(rewardTask);
                }
            }
        }, true);
    }

    @Override
    public void doNext() {
        // The task is bound before next starts, so the ad request already holds it when it runs.
        // Other worker types are started without it.
        if (mNext instanceof ADRequest) {
            ((ADRequest) mNext).bindRewardTask(rewardTask);
        }
        if (mNext != null) {
            ThreadUtil.doWork(mNext);
        }
    }

    /**
     * beforeSubmitTask runs on the caller's thread, so it can still change the task's login key;
     * the result reaches the listener on the main thread.
     */
    public void submit(@NonNull Context context, @Nullable final CoralAD coralAD, final CoralADListener listener) {
        // Captured once, so a later run that replaces rewardTask does not change which task this
        // call submits.
        final RewardTask task = rewardTask;
        if (listener != null) {
            listener.beforeSubmitTask(task, coralAD);
        }
        ThreadUtil.doWork(new Runnable() {
            @Override
            public void run() {
                // This is a blocking call, which is why it runs inside doWork and not on the
                // caller's thread.
                SubmitResultItem item = CoinManager.submit(task.getAccountId(), task.getLoginKey(), task.coinTask);
                final TaskResult result = new TaskResult(task, item);
                LogUtil.debug("TZSDK_LoginRequest_submit", result.toString(), false);
                onAsyncResult(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener still submits the task; only the reporting is skipped.
                        if (listener == null) return;
                        if (result.isSuccess()) {
                            List<TaskResult> results = new ArrayList<>();
                            results.add(result);
                            // Success is reported as a list holding just this one result.
                            listener.onTaskSubmitSuccess(results);
                        } else {
                            listener.onTaskSubmitFailed(task, new CoralErrorCode(result.getCode()));
                        }
                    }
                }, false);
            }
        });
    }
}
