/*
 * All setup runs in attachBaseContext, before onCreate, so the context holder and the theme are
 * ready before subclasses inflate their views. Result callbacks live in an insertion-ordered map
 * on each activity instance, and each one receives every activity result. Registering under an
 * existing key keeps that key's original position.
 */
package lib.tasksdk.core.base;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.yj.mcsdk.R;
import com.yj.mcsdk.manager.ThemeStyleManager;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.sdk.core.app.ContextHolder;
import lib.sdk.core.result.ResultCallback;
import lib.sdk.core.result.model.ActivityResult;

/**
 * Base of the task wall's screens. The first screen to start keeps the application context for
 * the SDK and, where no host has set one, takes the theme and its primary colour from the app's
 * resources. Activity results go to the callbacks registered with registerForResult.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The map is held per instance and not saved, so a recreated activity starts empty and must
     * register its callbacks again.
     */
    private final Map<String, ResultCallback<ActivityResult>> resultCallbacks = new LinkedHashMap<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ContextHolder.init(base);
        ThemeStyleManager theme = ThemeStyleManager.getInstance();
        // A theme id of 0 means none has been set, and only then are the defaults applied, so a
        // theme and colour set by the host stay in place.
        if (theme.getThemeResId() == 0) {
            theme.setThemeResId(R.style.AppTheme_NoActionBar);
            theme.setPrimaryColor(ContextCompat.getColor(base, R.color.colorPrimary));
        }
    }

    /** Registers (or replaces) the callback under key for this screen's activity results. */
    public void registerForResult(String key, ResultCallback<ActivityResult> callback) {
        resultCallbacks.put(key, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first, then every callback gets the same result in registration order, with
        // no filtering by request code.
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResult result = new ActivityResult(requestCode, resultCode, data);
        for (ResultCallback<ActivityResult> callback : resultCallbacks.values()) {
            callback.onResult(result);
        }
    }
}
