/*
 * Tracks live activities through application lifecycle callbacks: each is added when created and
 * removed when destroyed. The list fills only after the instance is registered with the
 * Application. RouteStack reads the list, and finishActivity finishes every entry of one class.
 */
package com.app.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, kept by the application's lifecycle callbacks.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * One shared instance, reachable through both the field and getInstance.
     */
    public static final ActivityStack instance = new ActivityStack();

    /**
     * In creation order. Other code reads it directly, so it is never replaced, only changed.
     */
    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * Finishes every live instance of the given screen.
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match only; subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only creation and destruction change the list; the other callbacks do nothing.
        activities.remove(activity);
    }
}
