/*
 * Finds the front activity by taking the last entry of ActivityStack's list.
 */
package app.rocket;

import android.app.Activity;

import com.app.core.base.ActivityStack;

import java.util.List;

/**
 * The activity in front: the newest of the live activities that ActivityStack keeps.
 */
public class ActivityHolder {

    /**
     * The activity in front, as the type the caller expects (RouterWidget reads its host
     * BaseActivity, whose widget can only be tapped while it is in front).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T getActivity() {
        List<Activity> activities = ActivityStack.getInstance().activities;
        // Returns null when no activity is alive. The cast is unchecked, so a wrong T fails with
        // ClassCastException where the caller assigns the result.
        return activities.isEmpty() ? null : (T) activities.get(activities.size() - 1);
    }
}
