/*
 * Keeps an ordered list of tags whose last entry is the top, so pushing a tag already present
 * moves it to the top rather than adding it twice. getNames and getTopTag read this list, while
 * getAllNames reads the live activities that ActivityStack records.
 */
package app.rocket.core.router;

import android.app.Activity;

import com.app.core.base.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * 宿主内的Fragment栈（标签即Fragment的类名），栈顶在最后
 */
public class RouteStack {

    private final List<String> names = new ArrayList<>();

    /** 放到栈顶，已在栈中的先移除 */
    public void push(String tag) {
        // Removing first keeps each tag at most once. For example, with [A, B, C], push(A) gives
        // [B, C, A].
        names.remove(tag);
        names.add(tag);
    }

    public void remove(String tag) {
        names.remove(tag);
    }

    public List<String> getNames() {
        // Returns a copy, so changes the caller makes never reach the stack.
        return new ArrayList<>(names);
    }

    /** Activity栈 */
    public List<String> getAllNames() {
        // The names come in ActivityStack's list order, which is creation order. Two live
        // instances of one class give the same simple name twice.
        List<String> activityNames = new ArrayList<>();
        for (Activity activity : ActivityStack.getInstance().activities) {
            activityNames.add(activity.getClass().getSimpleName());
        }
        return activityNames;
    }

    public String getTopTag() {
        // Null when nothing has been pushed or everything has been removed.
        return names.isEmpty() ? null : names.get(names.size() - 1);
    }
}
