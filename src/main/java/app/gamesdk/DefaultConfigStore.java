/*
 * ConfigStore backed by AppInfo, DeviceUtils and preferences, where stored values are kept
 * separately per channel.
 */
package app.gamesdk;

import android.text.TextUtils;

import app.gamesdk.util.AppInfo;
import app.gamesdk.util.DeviceUtils;
import app.gamesdk.util.PrefsUtils;

public class DefaultConfigStore implements ConfigStore {
    @Override
    public String getAppId() {
        return "YOUR_CLOUD_CONFIG_APP_ID";
    }


    @Override
    public String getChannel() {
        return AppInfo.getChannel();
    }

    @Override
    public String getUserToken() {
        return null;
    }

    @Override
    public void putStringValue(String key, String value) {
        // The channel is appended to each key; for example key "k" under channel "c1" is stored as
        // "k_c1". getStringValue uses the same suffix, so each channel reads only its own values.
        PrefsUtils.putString(key + "_" + getChannel(), value);
    }

    @Override
    public void putLongValue(String key, Long value) {
        PrefsUtils.putLong(key + "_" + getChannel(), value);
    }

    @Override
    public String getRegion() {
        return "";
    }

    @Override
    public String getLocale() {
        return "";
    }

    @Override
    public String getDeviceId() {
        // Spaces are removed from the id; a null or empty id gives an empty string.
        String deviceId = DeviceUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId.replace(" ", "");
        }
        return "";
    }

    @Override
    public String getStringValue(String key, String defaultValue) {
        return PrefsUtils.getString(key + "_" + getChannel(), defaultValue);
    }

    @Override
    public String getSdkVersion() {
        // A fixed version number of 21, returned as a string.
        return String.valueOf(21);
    }
}
