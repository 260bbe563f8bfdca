/*
 * Runnable that finishes the given activity whenever it is run, for example from a posted task.
 */
package app.talmebex;

import com.tt.miniapp.talmebex.TalmeBexActivity;

public final class ActivityFinisher implements Runnable {

    public final TalmeBexActivity activity;

    public ActivityFinisher(TalmeBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
