/*
 * Stand-in for the mini-app engine's event bus to the JS side (the engine is a host program that is
 * not in the project): each event published is kept, in order, and logged.
 */
package com.tt.miniapphost;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    /** "target event data" of every event published, oldest first. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public void publish(int target, String event, String data) {
        events.add(target + " " + event + " " + data);
        Log.i("EventBus", target + " " + event + " " + data);
    }
}
