/*
 * Serves as the base for every analytics event. Subclasses name the event and fill the shared
 * ContentValues through the typed put methods, each storing a string, and then send or sendRaw
 * hands the name and data to Analytics. Values persist across sends, so reusing an instance
 * resends its earlier keys.
 */
package com.belrodor.sdk.event;

import android.content.ContentValues;
import android.text.TextUtils;

import app.analytics.Analytics;
import app.gamesdk.util.AppInfo;

public class LogEvent {
    /**
     * Keyed by field name; a later put with the same key replaces the earlier value.
     */
    public ContentValues values = new ContentValues();
    public boolean realtime = false;
    public final String eventName;

    public LogEvent(String eventName) {
        this.eventName = eventName;
    }

    public final LogEvent markRealtime() {
        this.realtime = true;
        return this;
    }

    /**
     * Posts a pre-encoded payload instead of values, with realtime forced to true.
     */
    public final void sendRaw(String encoded) {
        this.markRealtime();
        Analytics.postEncoded(this.eventName, encoded, this.realtime);
    }

    public void putString(String key, String value) {
        // Null strings are ignored, so the key keeps any earlier value or stays absent.
        if (value == null) {
            return;
        }
        if (!TextUtils.isEmpty(value)) {
            // Ampersands become underscores, so "a&b" is stored as "a_b".
            value = value.replace("&", "_");
        }
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        // Booleans are sent as 1 for true and 0 for false.
        putInt(key, value ? 1 : 0);
    }

    public void putByte(String key, byte value) {
        values.put(key, String.valueOf(value));
    }


    public void putInt(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        values.put(key, String.valueOf(value));
    }

    public void putShort(String key, short value) {
        values.put(key, String.valueOf(value));
    }

    public final void send() {
        if (!TextUtils.isEmpty(eventName)) {
            values.size();
        }
        // markRealtime runs on every send, so events are always posted with realtime true; the
        // debug flag follows AppInfo.isTest on each call.
        this.markRealtime();
        Analytics.setDebug(AppInfo.isTest());
        Analytics.postData(eventName, values, realtime);
    }
}
