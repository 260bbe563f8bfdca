/*
 * Connects a web page's file input to the system picker. handleChoose keeps the page's callback in
 * pending and starts the picker. The activity must forward its results to onActivityResult, which
 * answers that callback once and clears it. At most one request waits at a time.
 */
package app.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Opens the system's file picker for a web page's file input; the activity hands its result back
 * through onActivityResult.
 */
public class FileChooseHandlerImpl implements FileChooseHandler {
    /**
     * Matched in onActivityResult, so results of the activity's other requests pass by untouched.
     */
    public static final int REQUEST_CODE = 0x4653;
    public final Activity activity;
    public ValueCallback<Uri[]> pending;

    public FileChooseHandlerImpl(Activity activity) {
        this.activity = activity;
    }

    public void handleChoose(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // A request that is still waiting gets null, so its page is not left hanging when a new
        // request replaces it.
        if (pending != null) {
            pending.onReceiveValue(null);
        }
        pending = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // When no activity can open the picker, the stored callback is cleared and answered
            // with null at once.
            pending = null;
            callback.onReceiveValue(null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && pending != null) {
            pending.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            pending = null;
        }
    }
}
