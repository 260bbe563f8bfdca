/*
 * Stand-in for the empower SDK (the mini-app engine's host kit; no registry serves it): the logged-in
 * user the host reports.
 */
package com.bytedance.pangolin.empower.appbrand.user;

public class UserInfo {
    public String avatarUrl;
    public String nickName;
    public String gender;
    public String language;
    public String country;
    public boolean isLogin;
    public String userId;
    public String secUID;
    public String sessionId;
    public boolean isVerified;
    public String authInfo;
}
