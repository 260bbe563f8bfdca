/*
 * Receives the pre-download result event and writes it to the debug log under tag _MG_Util,
 * together with the game name.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;

import app.runtime.base.data.entity.DataBundle;

/**
 * Logs the result of a game pre-download.
 */
public final class PreloadGameCallback extends TrackedResource {
    public final String gameName;

    public PreloadGameCallback(String gameName) {
        this.gameName = gameName;
    }

    @Override
    public void handleEvent(@Nullable DataBundle event) {
        // A null event is dropped without logging, and the failure message defaults to an empty
        // string when it is absent.
        if (event == null) return;
        AppBrandLogger.d("_MG_Util",
                "preDownloadGame",
                this.gameName,
                "result:", event.get("preload_app_result"),
                event.getString("preload_app_failed_message", ""));
    }
}
