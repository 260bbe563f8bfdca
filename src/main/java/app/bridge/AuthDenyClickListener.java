/*
 * Click handler for a deny button: it marks each pending request as denied, passes the results to
 * the callback and closes the dialog.
 */
package app.bridge;

import android.app.Dialog;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Set;

import app.common.tracking.ClickTracker;

public class AuthDenyClickListener implements View.OnClickListener {

    public final LinkedHashMap requests;
    public final LinkedHashMap results;
    public final AuthResultCallback callback;
    public final Dialog dialog;

    public AuthDenyClickListener(LaunchArgs launchArgs, LinkedHashMap requests, LinkedHashMap results, AuthResultCallback callback, Dialog dialog) {
        this.requests = requests;
        this.results = results;
        this.callback = callback;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // Keys must be Integer ids. Each one gets the same deny message in results, which
        // overwrites any earlier entry for that id.
        for (int id : (Set<Integer>)requests.keySet()) {
            results.put(id, "auth deny");
        }
        // The callback runs before the dialog is dismissed, and results already holds every deny
        // entry.
        callback.onResult(results);
        dialog.dismiss();
    }
}
