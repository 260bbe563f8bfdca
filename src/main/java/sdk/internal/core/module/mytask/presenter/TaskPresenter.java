/*
 * Queues one runnable per state through AdManager.execute. Each runnable requests its list, wraps
 * every JSON item as a TaskItem and posts the result. Nothing in this code sets an order for the
 * three posts.
 */
package sdk.internal.core.module.mytask.presenter;

import com.yj.mcsdk.module.mytask.list.MyTaskInfoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import internal.sdk.core.util.LogUtil;
import lib.tasksdk.core.AdManager;
import lib.tasksdk.core.list.TaskItem;
import lib.tasksdk.core.util.EventDispatcher;

/**
 * Fetches the user's tasks of each state (auditing, complete, fail) from the task server and posts
 * each list under "MYTASK_{STATE}_LIST_REFRESH_RESULT_KEY"; a failed fetch posts an empty list.
 * After release nothing more is posted.
 */
public class TaskPresenter {
    private static final String[] STATES = {"auditing", "complete", "fail"};
    private volatile boolean released;

    public void start() {
        for (final String state : STATES) {
            AdManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    List<TaskItem> items = new ArrayList<>();
                    try {
                        JSONArray array = (JSONArray) AdManager.getInstance().request("task/mytask/list?state=" + state);
                        for (int i = 0; i < array.length(); i++) {
                            items.add(new TaskItem(TaskItem.TYPE_MYTASK, new MyTaskInfoImpl(array.getJSONObject(i))));
                        }
                    } catch (Exception e) {
                        LogUtil.log("my tasks, " + state + ": " + e);
                        // Drops any items parsed before the failure, so a bad entry or a non-array
                        // answer posts an empty list, never a partial one.
                        items.clear();
                    }
                    if (!released) {
                        // Locale.ROOT keeps the key the same under every device locale; the state
                        // complete, for example, gives MYTASK_COMPLETE_LIST_REFRESH_RESULT_KEY.
                        EventDispatcher.getInstance().post("MYTASK_" + state.toUpperCase(Locale.ROOT) + "_LIST_REFRESH_RESULT_KEY", items);
                    }
                }
            });
        }
    }

    /**
     * A fetch already running when this is called still finishes but posts nothing.
     */
    public void release() {
        released = true;
    }
}
