/*
 * Two states for the report manager: open or closed.
 */
package app.analytics.model;

public enum ManagerState {
    OPEN, CLOSED
}
