/*
 * Stand-in for the mini-app engine (the engine is a host program that is not in the project): the host's
 * hook for a bind that found no binder.
 */
package internal.miniapp.host.process.call;

public interface HostProcessCallback {
    void onNoBinder();
}
