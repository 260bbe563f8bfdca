package app.bridge;

/**
 * Stand-in for the mini-app engine's end of an API call (the engine is a host program that is not in the
 * project): the JS side that calls and hears the answers and events, or the runtime that hands calls to handlers.
 */
public interface ApiTarget {
    void dispatch(ApiInvokeInfo invokeInfo);
}
