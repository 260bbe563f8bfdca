/*
 * Stand-in for the mini-app engine (the engine is a host program that is not in the project): an
 * asynchronous host-data handler.
 */
package internal.miniapp.host.process.hostdata;

public interface AsyncHostDataHandler {
}
