package app.bridge;

/**
 * Stand-in for the mini-app engine's user facts (the engine is a host program that is not in the project).
 */
public class UserInfo {
    private final String userId;
    private final boolean login;

    public UserInfo(String userId, boolean login) {
        this.userId = userId;
        this.login = login;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLogin() {
        return login;
    }
}
