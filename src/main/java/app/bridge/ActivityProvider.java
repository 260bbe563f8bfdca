/*
 * Supplies a non-null current Activity to callers that need one.
 */
package app.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ActivityProvider {

    @NonNull
    Activity getCurrentActivity();
}
