/*
 * Fixes the setup order for game screens by calling overridable hooks from onCreate.
 */
package app.gameui;

import android.app.Activity;
import android.os.Bundle;

/**
 * base of the game screens: full screen first, then the layout, then the views
 */
public abstract class BaseActivity extends Activity {
    public String tag = getClass().getSimpleName();

    public abstract int getLayoutId();

    public void initFullscreen() {
    }

    public void initViews() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window setup comes first because some window features must be requested before
        // setContentView.
        initFullscreen();
        setContentView(getLayoutId());
        initViews();
    }
}
