package app.sdk.core.user;

/**
 * Stand-in for the mini-app engine's user state holder (the engine is a host program that is not in the
 * project): null until the engine knows the user's state.
 */
public final class UserStateManager {
    private static UserState userState;

    private UserStateManager() {
    }

    public static UserState getUserState() {
        return userState;
    }

    public static void setUserState(UserState state) {
        userState = state;
    }
}
