package app.bridge;

/**
 * The launch a host task's result belongs to.
 */
public class LaunchParams {
}
