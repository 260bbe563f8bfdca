package app.bridge.api.invoke.callback;

/**
 * Stand-in for the mini-app engine's host-task result (the engine is a host program that is not in the project).
 */
public class ResultData {
}
