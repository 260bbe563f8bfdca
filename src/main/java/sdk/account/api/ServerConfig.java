package sdk.account.api;

import app.gamesdk.util.AppInfo;

/**
 * 服务器配置类
 */
public class ServerConfig {
    // 调试环境服务器地址
    private static final String DEBUG_BASE_URL = AppInfo.getBaseUrl();

    // 选择当前使用的服务器地址
    public static final String baseUrl = AppInfo.isTest() ? DEBUG_BASE_URL : AppInfo.getBaseUrl();

    /**
     * 获取令牌接口完整URL
     * @return 完整的令牌接口URL
     */
    public static String getTokenUrl() {
        // Its own path on the base URL: it ignores baseUrl above and the test flag.
        return AppInfo.getBaseUrl() + "/v1/thirdgame/getToken";
    }
}
