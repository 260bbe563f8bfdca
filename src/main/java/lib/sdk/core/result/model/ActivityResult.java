/*
 * Immutable value handed to every registered result callback. Because each callback receives every
 * result, a callback has to check the request code to pick out its own. The intent can be null,
 * since onActivityResult passes it through as it is.
 */
package lib.sdk.core.result.model;

import android.content.Intent;

/**
 * One onActivityResult: the request code, the result code and the returned intent.
 */
public class ActivityResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent intent;

    public ActivityResult(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getIntent() {
        return intent;
    }
}
