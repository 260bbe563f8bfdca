package lib.app.core.util;

import com.zallazo.ke.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.log.AppContext;

/**
 * The token the app's server asks for beside a request's timestamp: the SHA-256 hex of "app_key:timestamp".
 */
public class TokenUtil {

    public static String generateToken(long timestamp) {
        String key = AppContext.getContext().getString(R.string.app_key);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((key + ":" + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
