/*
 * Contract a config backend implements to supply the app id, channel, token, region, locale,
 * device id and SDK version, and to store and read values by key.
 */
package app.gamesdk;

public interface ConfigStore {
    /**
     * 产品ID
     */
    String getAppId();

    /**
     * 渠道
     */
    String getChannel();

    /**
     * 获取用户Token
     */
    String getUserToken();

    /**
     * 存储字符串
     */
    void putStringValue(String key, String value);

    /**
     * 存储长整型
     */
    void putLongValue(String key, Long value);

    /**
     * 获取地区
     */
    String getRegion();

    /**
     * 获取语言信息
     */
    String getLocale();

    /**
     * 获取设备ID
     */
    String getDeviceId();

    /**
     * 根据Key读取
     */
    String getStringValue(String key, String defaultValue);

    /**
     * 获取sdk版本号
     */
    String getSdkVersion();

}
