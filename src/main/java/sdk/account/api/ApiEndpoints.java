/*
 * Interface constants naming the SDK's server endpoints, each a fixed path appended to
 * AppInfo.getBaseUrl(). As interface fields they are computed once, when the interface is first
 * used, so a base URL set later is not seen. If the base URL was empty then, every value is a bare
 * path that AccountManager's http/https check rejects.
 */
package sdk.account.api;

import app.gamesdk.util.AppInfo;

public interface ApiEndpoints {

    // 手机号相关接口
    String checkMobileUrl = AppInfo.getBaseUrl() + "/xyx_sdk/user/check_mobile";
    String sendVerifyCodeUrl = AppInfo.getBaseUrl() + "/xyx_sdk/user/send_verify_code";

    // 账户绑定接口
    String bindUrl = AppInfo.getBaseUrl() + "/xyx_sdk/user/bind";

    // 账户登录接口
    String loginUrl = AppInfo.getBaseUrl() + "/xyx_sdk/user/login";

    // 游客登录接口
    String touristLoginUrl = AppInfo.getBaseUrl() + "/xyx_sdk/user/tourist_login";

    // 刷新token接口
    String refreshTokenUrl = AppInfo.getBaseUrl() + "/xyx_sdk/user/refresh_token";

    String authLoginUrl = AppInfo.getBaseUrl() + "/xyx_sdk/user/auth_login";
    /**
     * The Alt constants hold the same strings as their primary counterparts.
     */
    String checkMobileAltUrl = AppInfo.getBaseUrl() + "/xyx_sdk/user/check_mobile";
    String sendVerifyCodeAltUrl = AppInfo.getBaseUrl() + "/xyx_sdk/user/send_verify_code";
    String bindAltUrl = AppInfo.getBaseUrl() + "/xyx_sdk/user/bind";
    String loginAltUrl = AppInfo.getBaseUrl() + "/xyx_sdk/user/login";
    /**
     * Stats and challenge config keep their own paths (test or release by the test flag) on the base URL.
     */
    String statsUrl = AppInfo.getBaseUrl() + "/aixtask/get_stats";

    /**
     * AppInfo.isTest() is read once at load and picks the testconfig or h5config path.
     */
    String challengeConfigUrl = AppInfo.getBaseUrl() + (AppInfo.isTest() ? "/testconfig/challenge_config/game_challenge.json" : "/h5config/challenge_config/game_challenge.json");
}
