/*
 * Host dialog feature that forwards show calls to its delegate when isAvailable reports true.
 */
package app.bridge;

import android.app.Activity;

import app.sdk.feature.BaseModel;

import java.util.HashMap;

public class DialogFeature extends BaseModel implements HostDialogApi {
    @Override
    public void show(Activity activity, HashMap<String, String> hashMap, final ResultCallback callback) {

        // When the feature is not available, the caller learns of it only through code -1 on the
        // callback; with a null callback the call just returns.
        if (!isAvailable()) {
            if (callback != null) {
                callback.onResult(-1, "feature not support now");
            }
            return;
        }
        ((HostDialogApi) delegate).show(activity, hashMap, callback);

    }

    @Override
    public Object createDefaultImpl() {
        return null;
    }
}
