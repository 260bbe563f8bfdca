/*
 * Checks that a URL string is non-empty and parses with both a scheme and a host.
 */
package app.action;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {
    // 有 scheme 和 host 的链接才可用
    public static boolean isValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
    }
}
