/*
 * Reports host details to the platform. The OS name is the fixed "Android" and the OS version
 * comes from Build.VERSION.RELEASE, while every other getter returns null. toString prints null
 * for each listed field, including installId, feedbackKey, shortcutClassName and hostAbi, which
 * have no getters here.
 */
package app.empower.bridge;

import android.os.Build;

import d.c.platform.api.host.info.HostInfoModel;

public class HostInfo implements HostInfoModel {

    @Override
    public String getAppId() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getVersionCode() {
        return null;
    }

    @Override
    public String getUpdateVersionCode() {
        return null;
    }

    @Override
    public String getPluginVersion() {
        return null;
    }

    @Override
    public String getOsName() {
        return "Android";
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public String toString() {
        // The string is fixed and does not call the getters, so changing a getter leaves this
        // output as it is.
        return "BdpHostInfoModel{" +
                "deviceId='" + null + '\'' +
                ", channel='" + null + '\'' +
                ", appId='" + null + '\'' +
                ", appName='" + null + '\'' +
                ", updateVersionCode='" + null + '\'' +
                ", pluginVersion='" + null + '\'' +
                ", versionCode='" + null + '\'' +
                ", installId='" + null + '\'' +
                ", feedbackKey='" + null + '\'' +
                ", shortcutClassName='" + null + '\'' +
                ", hostAbi='" + null + '\'' +
                '}';
    }
}
