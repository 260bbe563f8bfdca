// Stand-in for Umeng analytics (com.umeng, not served by any registry): only the members the app calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    /** Event ids sent, newest last. */
    public static final List<String> events = new ArrayList<>();

    /**
     * In this stub the id is only appended to events, while Umeng's agent records the event and
     * reports it to Umeng.
     */
    public static void onEvent(Context context, String eventId) {
        synchronized (events) {
            events.add(eventId);
        }
    }
}
