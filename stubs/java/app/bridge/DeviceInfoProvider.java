package app.bridge;

import android.os.Build;

import app.sdk.core.user.UserState;
import app.sdk.core.user.UserStateManager;

/**
 * Stand-in for the mini-app engine's device service (the engine is a host program that is not in the project):
 * this phone's facts and the mini-app's user.
 */
public class DeviceInfoProvider {
    public PhoneInfo getPhoneInfo() {
        return new PhoneInfo(Build.BRAND, Build.MODEL, "Android " + Build.VERSION.RELEASE, "android");
    }

    public UserInfo getUserInfo() {
        UserState state = UserStateManager.getUserState();
        return new UserInfo(state == null ? null : state.userId, state != null && state.isLoggedIn());
    }
}
