// Stand-in for the tmsdk coin SDK (com.tmsdk.module.coin, not served by any registry): only the members the app calls.
// The coin task service, kept in memory: one task of a type per account and day. A task is
// handed out as long as the account has not submitted one of that type today (else 3102);
// a submit records the result under the order id.
package com.tmsdk.module.coin;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CoinManager {
    public static final int COINS_PER_TASK = 100;
    private static final Map<String, CoinTask> ISSUED = new HashMap<>();
    /** order id -> login key the task was submitted with. */
    public static final Map<String, String> SUBMITTED = new HashMap<>();
    private static final Map<String, String> DONE_ON = new HashMap<>();
    private static int serial;

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** @return 0 with the task added to out, or the error code (2001 no account, 3102 daily limit) */
    public static synchronized int getTask(String accountId, String loginKey, int taskType, List<CoinTask> out) {
        if (TextUtils.isEmpty(accountId)) return 2001;
        if (today().equals(DONE_ON.get(accountId + "/" + taskType))) return 3102;
        CoinTask task = new CoinTask();
        task.coin_num = COINS_PER_TASK;
        task.order_id = "order-" + accountId + "-" + taskType + "-" + (++serial);
        task.task_status = 1;
        task.task_type = taskType;
        ISSUED.put(task.order_id, task);
        out.add(task);
        return 0;
    }

    public static synchronized SubmitResultItem submit(String accountId, String loginKey, CoinTask task) {
        SubmitResultItem result = new SubmitResultItem();
        result.orderId = task.order_id;
        String key = accountId + "/" + task.task_type;
        if (!ISSUED.containsKey(task.order_id) || SUBMITTED.containsKey(task.order_id)) {
            result.errorCode = 3104;
        } else if (today().equals(DONE_ON.get(key))) {
            result.errorCode = 3102;
        } else {
            SUBMITTED.put(task.order_id, loginKey);
            DONE_ON.put(key, today());
            task.task_status = 3;
            result.coinNum = task.coin_num;
        }
        return result;
    }
}
