/*
 * Holds the user's profile and login data. It is built empty or from an IPC DataEntity whose keys
 * match the field names, except secUid, which is read from "sec_uid".
 */
package app.userinfo;

import androidx.annotation.NonNull;

import host.ipc.data.DataEntity;

public class UserInfo {
    /**
     * A shared instance with every field at its default: isLogin false, everything else null or
     * false.
     */
    public static final UserInfo EMPTY = new UserInfo();

    public boolean isLogin = false;
    public String language;
    public String country;
    public String nickName;
    public String avatarUrl;
    public String userId;
    public String secUid;
    public String gender;
    public String sessionId;
    public boolean isVerified;
    public String authInfo;

    @Override
    @NonNull
    public String toString() {
        // Leaves out isVerified and authInfo, and prints secUid under the key sec_uid.
        return "UserInfo{avatarUrl='" + avatarUrl + "', nickName='" + nickName + "', gender='" + gender + "', language='" + language + "', country='" + country + "', isLogin=" + isLogin + ", userId='" + userId + "', sec_uid='" + secUid + "', sessionId='" + sessionId + "'}";
    }

    public UserInfo() {
    }

    public UserInfo(@NonNull DataEntity entity) {
        this.avatarUrl = entity.getString("avatarUrl");
        this.nickName = entity.getString("nickName");
        this.gender = entity.getString("gender");
        this.country = entity.getString("country");
        this.isLogin = entity.getBoolean("isLogin");
        this.language = entity.getString("language");
        this.sessionId = entity.getString("sessionId");
        this.userId = entity.getString("userId");
        this.secUid = entity.getString("sec_uid");
        this.isVerified = entity.getBoolean("isVerified");
        this.authInfo = entity.getString("authInfo");
    }
}
