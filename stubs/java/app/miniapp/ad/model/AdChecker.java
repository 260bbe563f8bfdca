/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): the engine's check of an ad unit id: it must be given, for a known slot.
 */
package app.miniapp.ad.model;

import android.text.TextUtils;

public class AdChecker {
    public static AdCheckResult check(String adUnitId, AdType type) {
        if (TextUtils.isEmpty(adUnitId)) {
            return new AdCheckResult(false, 1002, "adUnitId is empty");
        }
        if (type == null) {
            return new AdCheckResult(false, 1005, "ad type not supported");
        }
        return new AdCheckResult(true, 0, null);
    }
}
