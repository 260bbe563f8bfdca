/*
 * Shared static state for cloud config fetching: the application context set by init, and the
 * "channel:name" keys to fetch.
 */
package app.gamesdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 记下要拉取的云控配置文件（渠道:名称），CloudScheduler 逐个拉取。
 */
public class CloudRegistrar {
    /**
     * Insertion order is kept and repeats are dropped, so register("a","b") called twice fetches
     * "a:b" once.
     */
    public static final Set<String> names = new LinkedHashSet<>();
    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void register(String channel, String name) {
        names.add(channel + ":" + name);
    }
}
