/*
 * Finishes the given activity when the view it listens to is clicked.
 */
package app.sdk.runtime.subscribe;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's close button: closes the page.
 */
public class CloseClickListener implements View.OnClickListener {
    public final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
