/*
 * Stand-in for the mini-app engine's platform services (the engine is a host program that is not in the
 * project): the host's data the platform keeps.
 */
package d.c.platform.api.host.info;

public class HostDataModel {
}
