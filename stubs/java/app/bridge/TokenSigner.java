package app.bridge;

import com.tt.miniapphost.AppbrandContext;
import com.zallazo.ke.R;

import app.devicelogin.DownloadUtils;

/**
 * Stand-in for the mini-app platform's session signature (a server that is not in the project): signed by the
 * app's own rule, the SHA-256 hex of "app_key:token"; no token, no signature.
 */
public final class TokenSigner {
    private TokenSigner() {
    }

    public static String sign(String token) {
        if (token == null) return null;
        return DownloadUtils.sha256Hex(AppbrandContext.getInst().getApplicationContext().getString(R.string.app_key) + ":" + token);
    }
}
