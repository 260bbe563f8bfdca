/*
 * Stand-in for the mini-app engine's permission answer (the engine is a host program that is not in
 * the project).
 */
package app.host.core.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
