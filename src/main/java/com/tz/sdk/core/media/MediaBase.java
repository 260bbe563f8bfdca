/*
 * Holds the host app's context, key, secret and channel, which ReporterEngine.start stores for
 * reporting.
 */
package com.tz.sdk.core.media;

import android.content.Context;

/**
 * 媒体（接入应用）信息
 */
public class MediaBase {

    public Context context;
    public String tzKey;
    public String tzSecret;
    public String channel;

    public MediaBase(Context context) {
        this.context = context;
    }

    public void setTzKey(String tzKey) {
        this.tzKey = tzKey;
    }

    public void setTzSecret(String tzSecret) {
        this.tzSecret = tzSecret;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        // The secret is masked so it never reaches logs. A null secret still prints as null.
        return "MediaBase{tzKey='" + tzKey + "', tzSecret='" + (tzSecret == null ? null : "******")
                + "', channel='" + channel + "'}";
    }
}
