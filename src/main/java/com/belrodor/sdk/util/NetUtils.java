/*
 * Reads the active network from ConnectivityManager and maps it to a small code; the network
 * counts as available for any nonzero code.
 */
package com.belrodor.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != 0;
    }

    // 0 无网络，1 WiFi，2 移动网络，3 其他
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is not yet connected all give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Connected types other than WiFi and mobile give 3, which still counts as available.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }
}
