/*
 * The read-only result of a token refresh: the common status, plus the new refresh token and a
 * restore payload string.
 */
package com.cmcm.cmgame.bean;

public class RefreshTokenBean {
    private CommonRes respCommon;
    private String refreshToken;
    private String restorePayload;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRestorePayload() {
        return restorePayload;
    }
}
