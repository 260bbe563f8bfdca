/*
 * Three reporting levels: all events, errors only, or none.
 */
package app.analytics.model;

public enum AnalyticsLevel {
    All, Error, None
}
