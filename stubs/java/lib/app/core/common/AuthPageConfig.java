/*
 * Stand-in for the one-click login SDK's auth-page configuration (see OneKeyLoginSdk).
 */
package lib.app.core.common;

import android.content.Context;

public class AuthPageConfig {
    public final Context context;

    public AuthPageConfig(Context context) {
        this.context = context;
    }

    public static AuthPageConfig build(Context context) {
        return new AuthPageConfig(context);
    }
}
