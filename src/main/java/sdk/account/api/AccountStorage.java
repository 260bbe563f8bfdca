/*
 * Concurrent string map of account values for one game launch; clear() empties it before the next
 * launch.
 */
package sdk.account.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单次游戏启动内的账号临时数据，每次启动游戏前清空。
 */
public class AccountStorage {
    public static final Map<String, String> values = new ConcurrentHashMap<>();

    public static void clear() {
        values.clear();
    }
}
