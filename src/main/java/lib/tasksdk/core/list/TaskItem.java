/*
 * Pairs a row kind with its task object. TaskAdapter casts data by the type, so the two must match
 * or binding throws ClassCastException.
 */
package lib.tasksdk.core.list;

/**
 * One row of a task list: its kind and its task (AsoTaskInfo, CpaTaskInfo, SignTaskInfo or
 * MyTaskInfo).
 */
public class TaskItem {
    public static final int TYPE_ASO = 0;
    public static final int TYPE_CPA = 1;
    public static final int TYPE_SIGN = 2;
    public static final int TYPE_MYTASK = 3;

    private final int type;
    private final Object data;

    public TaskItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
