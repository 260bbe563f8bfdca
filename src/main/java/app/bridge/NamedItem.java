/*
 * Anything that exposes its name as a string.
 */
package app.bridge;

public interface NamedItem {
    String getName();
}
