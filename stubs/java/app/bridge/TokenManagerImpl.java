package app.bridge;

/**
 * Stand-in for the mini-app engine's session token service (the engine is a host program that is not in the
 * project): the token of the session the last sign-in opened, null before.
 */
public class TokenManagerImpl implements TokenManager {
    private volatile String token;

    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
