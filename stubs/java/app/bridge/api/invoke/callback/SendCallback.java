package app.bridge.api.invoke.callback;

/**
 * Stand-in for the mini-app engine's host-task send callback (the engine is a host program that is not in the
 * project); it has no calls of its own.
 */
public interface SendCallback {
}
