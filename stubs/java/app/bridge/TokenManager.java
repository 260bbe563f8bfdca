package app.bridge;

/**
 * Stand-in for the mini-app engine's session token service (the engine is a host program that is not in the
 * project).
 */
public interface TokenManager {
    String getToken();
}
