/*
 * Converts the current user from UserInfoCallbackImpl into the platform's UserInfoModel field by
 * field, with secUID mapped to secUid. openId is always null and unionId always the empty string,
 * whatever the source holds.
 */
package app.empower.bridge;

import com.bytedance.pangolin.empower.appbrand.user.UserInfo;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;

import d.c.platform.api.host.user.UserInfoService;
import d.c.platform.api.host.user.model.UserInfoModel;

/**
 * 用户凭证获取
 */
public class UserInfoProvider implements UserInfoService {
    @Override
    public UserInfoModel getUserInfo() {
        // The returned object is read without a null check, so a null UserInfo here throws a
        // NullPointerException on the next line.
        UserInfo userInfo = UserInfoCallbackImpl.getInstance().getUserInfo();
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.avatarUrl = userInfo.avatarUrl;
        userInfoModel.nickName = userInfo.nickName;
        userInfoModel.gender = userInfo.gender;
        userInfoModel.language = userInfo.language;
        userInfoModel.country = userInfo.country;
        userInfoModel.isLogin = userInfo.isLogin;
        userInfoModel.userId = userInfo.userId;
        userInfoModel.secUid = userInfo.secUID;
        userInfoModel.sessionId = userInfo.sessionId;
        userInfoModel.isVerified = userInfo.isVerified;
        userInfoModel.authInfo = userInfo.authInfo;
        userInfoModel.openId = null;
        userInfoModel.unionId = "";
        return userInfoModel;
    }
}
