/*
 * Activity lifecycle hooks in which only onActivityResumed acts. Every resume of any activity
 * calls CoreManager.retryFailed, so failed reports are requeued whenever a screen comes back; the
 * other callbacks are empty.
 */
package app.analytics.queue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用回到前台时补发之前没发出去的数据。
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        CoreManager.getInstance().retryFailed();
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
    }
}
