package app.rocket;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the activity in front, fed by the application's lifecycle callbacks.
 */
public class ActivityHolder implements Application.ActivityLifecycleCallbacks {

    public static WeakReference<Activity> current = new WeakReference<>(null);

    /**
     * The activity in front, as the type the caller expects (RouterWidget reads its host
     * BaseActivity, whose widget can only be tapped while it is in front).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T getActivity() {
        return (T) current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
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
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
