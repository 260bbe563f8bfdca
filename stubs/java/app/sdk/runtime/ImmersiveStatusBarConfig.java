/*
 * Stand-in for the mini-app engine's status-bar setup (the engine is not in the project): a
 * transparent bar when enabled, dark icons when light.
 */
package app.sdk.runtime;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class ImmersiveStatusBarConfig {
    public static class ImmersiveStatusBarConfigBuilder {
        public boolean transparent;

        public void setTransparent(boolean transparent) {
            this.transparent = transparent;
        }
    }

    public final Activity activity;
    public final ImmersiveStatusBarConfigBuilder builder;

    public ImmersiveStatusBarConfig(Activity activity, ImmersiveStatusBarConfigBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    public void setLightStatusBar(boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setEnabled(boolean enabled) {
        if (enabled && builder.transparent) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
