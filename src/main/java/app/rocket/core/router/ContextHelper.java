/*
 * wrap returns the given Context itself, with no wrapper added.
 */
package app.rocket.core.router;

import android.content.Context;

/**
 * attachBaseContext时对Context的包装，目前原样返回
 */
public class ContextHelper {

    public static Context wrap(Context base) {
        return base;
    }
}
