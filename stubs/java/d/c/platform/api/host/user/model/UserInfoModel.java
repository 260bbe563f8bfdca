/*
 * Stand-in for the mini-app engine's platform services (the engine is a host program that is not in the
 * project): the host's user as the platform keeps it.
 */
package d.c.platform.api.host.user.model;

public class UserInfoModel {
    public String avatarUrl;
    public String nickName;
    public String gender;
    public String language;
    public String country;
    public boolean isLogin;
    public String userId;
    public String secUid;
    public String sessionId;
    public boolean isVerified;
    public String authInfo;
    public String openId;
    public String unionId;
}
