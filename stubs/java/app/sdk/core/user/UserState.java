package app.sdk.core.user;

/**
 * Stand-in for the mini-app engine's user state (the engine is a host program that is not in the project): the
 * host user signed in to the mini-app, or none.
 */
public class UserState {
    public final String userId;

    public UserState(String userId) {
        this.userId = userId;
    }

    public boolean isLoggedIn() {
        return userId != null;
    }
}
