/*
 * Hook taking an item count and an update flag; CloudConfigManager's gate uses them to stamp the
 * check time.
 */
package app.gamesdk;

public interface ReloadGate {

    boolean allow(int count, boolean hasUpdate);
}
