/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): the mini app's user.
 */
package app.miniapp.runtime.user;

public class UserInfoManager {
    public static final UserInfoManager INSTANCE = new UserInfoManager();
    public String userId;

    public static UserInfoManager getInst() {
        return INSTANCE;
    }
}
