package com.tt.miniapp.autotest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the mini-app engine's auto-test recorder (the engine is a host program that is not in the
 * project): keeps the events a mini-app logs with their values, and a calculator per event.
 */
public class AutoTestManager {
    public final Map<String, Long> events = new LinkedHashMap<>();
    public final Map<String, Calculator> calculators = new LinkedHashMap<>();

    public synchronized void addEventWithValue(String event, Long value) {
        events.put(event, value);
    }

    public synchronized void addCalculator(String event, Calculator calculator) {
        calculators.put(event, calculator);
    }

    public static Calculator createCalculator(String event) {
        return new Calculator(event);
    }

    /** Reads one event's value from the recorder. */
    public static final class Calculator {
        public final String event;

        Calculator(String event) {
            this.event = event;
        }
    }
}
