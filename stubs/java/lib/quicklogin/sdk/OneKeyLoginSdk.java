/*
 * Stand-in for the one-click login SDK (a sign-in service, not served by any registry). Without the
 * operator's network it cannot log anyone in: every call answers with a failure code, so the app falls
 * back to phone login. Only a test may hand it an operator token (field token) to take the success path.
 */
package lib.quicklogin.sdk;

public class OneKeyLoginSdk {
    public static final int SUCCESS = 1000;
    public static final int UNAVAILABLE = 1023;

    public static final OneKeyLoginSdk instance = new OneKeyLoginSdk();

    /** The operator's token a test hands in; null here. */
    public static String token;

    public Object config;

    public interface Listener {
        void onResult(int code, String result);
    }

    public static OneKeyLoginSdk getInstance() {
        return instance;
    }

    public void setConfig(Object config) {
        this.config = config;
    }

    public void prefetch(Listener listener) {
        listener.onResult(token == null ? UNAVAILABLE : SUCCESS, token == null ? "unavailable" : "prefetched");
    }

    /** Opens the auth page (openListener), then hands the login result to loginListener. */
    public void requestLogin(boolean autoFinish, Listener openListener, Listener loginListener) {
        if (token == null) {
            openListener.onResult(UNAVAILABLE, "unavailable");
            return;
        }
        openListener.onResult(SUCCESS, "opened");
        loginListener.onResult(SUCCESS, "{\"token\":\"" + token + "\"}");
    }

    public void dismiss() {
    }
}
