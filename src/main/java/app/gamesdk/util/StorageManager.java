/*
 * Process-wide singleton holding a data directory path, which stays null until setDataDir is
 * called.
 */
package app.gamesdk.util;

public class StorageManager {
    private static final StorageManager instance = new StorageManager();
    private String dataDir;

    public static StorageManager getInstance() {
        return instance;
    }

    public String getDataDir() {
        return dataDir;
    }

    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }
}
