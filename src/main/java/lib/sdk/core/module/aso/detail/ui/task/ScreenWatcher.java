/*
 * Lets a subclass follow its own screen through the application-wide lifecycle callbacks. watch
 * stores the activity and registers, each resume of that same activity runs check, and its
 * destruction unregisters. Events from other activities are ignored by comparing references.
 */
package lib.sdk.core.module.aso.detail.ui.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Hears when a task screen comes back to the front and when it is gone, for the task controllers
 * that check their steps then.
 */
public abstract class ScreenWatcher implements Application.ActivityLifecycleCallbacks {

    public Activity activity;

    public void watch(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * This reads activity, so watch must have run first.
     */
    public void stopWatching() {
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    /** The watched screen is in front again. */
    public abstract void check();

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == this.activity) {
            check();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            // Unregistering on destroy means a recreated screen, which is a new object, is no
            // longer watched.
            stopWatching();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
