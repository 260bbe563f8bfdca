/*
 * The result depends only on app_key and the timestamp, so the timestamp sent must be exactly the
 * one passed here.
 */
package lib.app.core.util;

import com.zallazo.ke.R;

import app.devicelogin.DownloadUtils;
import app.log.AppContext;

/**
 * The token the app's server asks for beside a request's timestamp: the SHA-256 hex of "app_key:timestamp".
 */
public class TokenUtil {

    public static String generateToken(long timestamp) {
        return DownloadUtils.sha256Hex(AppContext.getContext().getString(R.string.app_key) + ":" + timestamp);
    }
}
