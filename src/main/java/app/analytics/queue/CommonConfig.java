/*
 * Eagerly created singleton with public mutable fields. CoreManager.post reads appKey, channel and
 * commonValues on every request.
 */
package app.analytics.queue;

import android.content.ContentValues;

/**
 * Analytics.init 给出的产品名、公共字段与渠道，随每条数据上报。
 */
public class CommonConfig {
    private static final CommonConfig instance = new CommonConfig();

    public String appKey;
    public ContentValues commonValues = new ContentValues();
    public int channel;
    public boolean configured;

    public static CommonConfig getInstance() {
        return instance;
    }
}
