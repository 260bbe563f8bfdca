/*
 * Keeps three paged lists, one per task kind. Their fetches run on AdManager's executor and report
 * only through EventDispatcher posts, so screens learn the results from their subscriptions, not
 * from return values. A refresh starts again at page 1 and a load more adds the next page. Every
 * result is posted as a copy of the whole list.
 */
package lib.tasksdk.core.task.presenter;

import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import internal.sdk.core.util.LogUtil;
import lib.tasksdk.core.AdManager;
import lib.tasksdk.core.list.TaskItem;
import lib.tasksdk.core.util.EventDispatcher;
import lib.tasksdk.core.util.NetworkUtil;

/**
 * Fetches the ASO, CPA and sign task lists from the task server page by page and posts each whole
 * list under its "..._LIST_REFRESH_RESULT_KEY"; a loaded ASO page is also posted under
 * "ASO_LIST_LOAD_RESULT_KEY". Without a network it posts "ASO_LIST_REFRESH_KEY" and
 * "CPA_LIST_REFRESH_KEY", on which the screens show their no-network state. After release nothing
 * more is posted.
 */
public class TaskPresenter {
    private final TaskList aso = new TaskList("aso", TaskItem.TYPE_ASO);
    private final TaskList cpa = new TaskList("cpa", TaskItem.TYPE_CPA);
    private final TaskList sign = new TaskList("sign", TaskItem.TYPE_SIGN);
    /**
     * Volatile because post() reads it on executor threads while release() sets it from the
     * caller's thread.
     */
    private volatile boolean released;

    public void start() {
        reloadTasks();
    }

    public void release() {
        released = true;
    }

    public void reloadTasks() {
        refreshAsoTasks();
        refreshCpaTasks();
        refreshSignTasks();
    }

    public void refreshAsoTasks() {
        aso.fetch(false);
    }

    public void refreshCpaTasks() {
        cpa.fetch(false);
    }

    public void refreshSignTasks() {
        sign.fetch(false);
    }

    public void loadMoreAsoTasks() {
        aso.fetch(true);
    }

    public void loadMoreCpaTasks() {
        cpa.fetch(true);
    }

    public void loadMoreSignTasks() {
        sign.fetch(true);
    }

    /** One list: the pages loaded so far. */
    private class TaskList {
        final String name;
        final int type;
        final List<TaskItem> items = new ArrayList<>();
        /**
         * The last page number that returned tasks; it is 0 after a refresh that found none.
         */
        int pages;

        TaskList(String name, int type) {
            this.name = name;
            this.type = type;
        }

        void fetch(final boolean more) {
            // Offline, no request is made and the list stays as it is; both list screens are told,
            // whichever list was asked for.
            if (!NetworkUtil.isNetworkAvailable()) {
                post("ASO_LIST_REFRESH_KEY", "offline");
                post("CPA_LIST_REFRESH_KEY", "offline");
                return;
            }
            AdManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Example: with pages at 2, load more asks for page 3. If page 3 comes back
                    // empty, pages stays at 2, so the next load more asks for page 3 again.
                    int page = more ? pages + 1 : 1;
                    List<TaskItem> loaded = new ArrayList<>();
                    try {
                        // The response must be a JSONArray; any other result fails the cast and
                        // lands in the catch below, like a network error.
                        JSONArray array = (JSONArray) AdManager.getInstance().request("task/" + name + "/list?page=" + page);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject task = array.getJSONObject(i);
                            // Only ASO rows get AsoTaskInfoImpl; CPA and sign rows are both built
                            // as CpaTaskInfoImpl.
                            loaded.add(new TaskItem(type, type == TaskItem.TYPE_ASO ? new AsoTaskInfoImpl(task) : new CpaTaskInfoImpl(task)));
                        }
                    } catch (Exception e) {
                        LogUtil.log(name + " tasks, page " + page + ": " + e);
                        // The list stays as it was; its screen ends the refresh or load more.
                        post(name.toUpperCase(Locale.ROOT) + "_LIST_REFRESH_RESULT_KEY", new ArrayList<>(items));
                        return;
                    }
                    // A refresh clears the old rows only after its request has succeeded, so a
                    // failed refresh keeps what was shown.
                    if (!more) {
                        items.clear();
                        pages = 0;
                    }
                    if (!loaded.isEmpty()) {
                        pages = page;
                        items.addAll(loaded);
                    }
                    // Posts a copy, so screens never hold the list that later fetches change on
                    // the executor thread.
                    post(name.toUpperCase(Locale.ROOT) + "_LIST_REFRESH_RESULT_KEY", new ArrayList<>(items));
                    if (more && type == TaskItem.TYPE_ASO) {
                        // Only an ASO load more also posts the new page on its own; that list is
                        // not copied and may be empty.
                        post("ASO_LIST_LOAD_RESULT_KEY", loaded);
                    }
                }
            });
        }
    }

    private void post(String key, Object value) {
        // Once released, the results of fetches still running are dropped here and never reach the
        // screens.
        if (!released) {
            EventDispatcher.getInstance().post(key, value);
        }
    }
}
