/*
 * Static front over a single ConfigStore; each method forwards to the store installed by setStore.
 */
package app.gamesdk;

public class ConfigStoreFacade {

    /**
     * Null until setStore runs; every method here dereferences it, so any call before that throws
     * NullPointerException.
     */
    public static ConfigStore store;

    public static String getAppId() {
        return store.getAppId();
    }

    public static String getChannel() {
        return store.getChannel();
    }

    public static String getUserToken() {
        return store.getUserToken();
    }

    public static void putStringValue(String key, String value) {
        store.putStringValue(key, value);
    }

    public static void putLongValue(String key, Long value) {
        store.putLongValue(key, value);
    }

    public static String getRegion() {
        return store.getRegion();
    }

    public static String getLocale() {
        return store.getLocale();
    }


    public static String getDeviceId() {
        return store.getDeviceId();
    }

    public static String getStringValue(String key, String defaultValue) {
        return store.getStringValue(key, defaultValue);
    }

    public static String getSdkVersion() {
        return store.getSdkVersion();
    }


    public static void setStore(ConfigStore store) {
        ConfigStoreFacade.store = store;
    }



}
