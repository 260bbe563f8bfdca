/*
 * Holds no state or behavior; AppLogManager keeps an instance of it in its tracker field.
 */
package app.empower.bridge;

public class AppLogTracker {
}
