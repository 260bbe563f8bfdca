/*
 * Stand-in for the mini-app engine's platform services (the engine is a host program that is not in the
 * project): makes the host's info and data.
 */
package d.c.platform.api.host.info;

public interface HostInfoFactory {
    HostDataModel createHostData();

    HostInfoModel createHostInfo();
}
