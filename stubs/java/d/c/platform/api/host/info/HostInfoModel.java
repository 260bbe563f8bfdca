/*
 * Stand-in for the mini-app engine's platform services (the engine is a host program that is not in the
 * project): the host app's identity.
 */
package d.c.platform.api.host.info;

public interface HostInfoModel {
    String getAppId();

    String getAppName();

    String getChannel();

    String getVersionCode();

    String getUpdateVersionCode();

    String getPluginVersion();

    String getOsName();

    String getOsVersion();

    String getDeviceId();
}
