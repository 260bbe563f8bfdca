/*
 * Stand-in for the empower SDK (the mini-app engine's host kit; no registry serves it): holds the
 * host's current user and its observers.
 */
package com.bytedance.pangolin.empower.appbrand.user;

import app.empower.bridge.UserInfoCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserInfoCallbackImpl {
    public static final UserInfoCallbackImpl INSTANCE = new UserInfoCallbackImpl();
    public final List<UserInfoCallback> observers = new CopyOnWriteArrayList<>();
    public UserInfo userInfo = new UserInfo();

    public static UserInfoCallbackImpl getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void addUserInfoObserver(UserInfoCallback observer) {
        observers.add(observer);
    }

}
