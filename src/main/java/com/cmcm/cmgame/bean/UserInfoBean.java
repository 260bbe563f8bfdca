/*
 * A user record with uid, token, restore payload and a nested Mobile that holds only the masked
 * number; every field except mobile can be replaced through a setter.
 */
package com.cmcm.cmgame.bean;

public class UserInfoBean {
    private long uid;
    private String token;
    /**
     * Spelled restorePayLoad, with a capital L, unlike the matching field in RefreshTokenBean.
     */
    private String restorePayLoad;
    private Mobile mobile;

    public static class Mobile {
        private String maskedMobile;

        public String getMaskedMobile() {
            return maskedMobile;
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRestorePayLoad() {
        return restorePayLoad;
    }

    public void setRestorePayLoad(String restorePayLoad) {
        this.restorePayLoad = restorePayLoad;
    }

    public Mobile getMobile() {
        return mobile;
    }
}
