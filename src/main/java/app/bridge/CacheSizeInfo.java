/*
 * Groups five cache entries into one shared object, reached through getInstance(). Sizes are read
 * in two ways. getTotalSize() counts only enabled entries from cacheList plus the sandbox entry,
 * using getSize(). getCacheSizes(), getAllCacheSizes() and sumAllSizes() read getValue() and never
 * check isEnabled().
 */
package app.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheSizeInfo {

    public CacheEntry userCache = new UserCache();
    public CacheEntry tempCache = new TempCache();
    public CacheEntry diskCache = new DiskCache();
    public CacheEntry sandboxCache = new SandboxCache();
    public List<CacheEntry> cacheList;
    public CacheEntry memoryCache = new MemoryCache();


    /**
     * cacheList holds only the user and disk entries, so temp, sandbox and memory never pass
     * through the list-based methods.
     */
    public CacheSizeInfo() {
        this.cacheList = new ArrayList<>();
        cacheList.add(userCache);
        cacheList.add(diskCache);
    }

    /**
     * 只计入 isEnabled() 为 true 的缓存
     *
     * @return 总大小
     */
    public long getTotalSize() {
        long size = 0;
        if (cacheList != null && !cacheList.isEmpty()) {
            for (CacheEntry cacheInfo : cacheList) {
                if (cacheInfo.isEnabled()) {
                    size += cacheInfo.getSize();
                }
            }
        }
        // The sandbox entry is outside cacheList, so it is added here on its own. For example,
        // enabled user 100, disabled disk 50 and enabled sandbox 20 give 120.
        if (sandboxCache != null && sandboxCache.isEnabled()) {
            size += sandboxCache.getSize();
        }
        return size;
    }

    public Map<String, Long> getCacheSizes() {
        Map<String, Long> mp = new HashMap<>();
        if (cacheList != null && !cacheList.isEmpty()) {
            for (CacheEntry c : cacheList) {
                // Entries are keyed by name, so a later entry with the same name replaces an
                // earlier one.
                mp.put(c.getName(), c.getValue());
            }
        }
        return mp;
    }

    public CacheEntry getDiskCache() {
        return diskCache;
    }

    public static class InstanceHolder {
        /**
         * The shared instance is built when InstanceHolder is first initialized, which happens on
         * the first getInstance() call.
         */
        public static CacheSizeInfo sInstance = new CacheSizeInfo();

        public static CacheSizeInfo get() {
            return sInstance;
        }
    }

    public static CacheSizeInfo getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Covers sandbox, user, temp and memory but not disk, and ignores isEnabled(). sumAllSizes()
     * therefore can differ from getTotalSize().
     */
    public Map<String, Long> getAllCacheSizes() {
        Map<String, Long> mp = new HashMap<>();
        if (sandboxCache != null) mp.put(sandboxCache.getName(), sandboxCache.getValue());
        if (userCache != null) mp.put(userCache.getName(), userCache.getValue());
        if (tempCache != null) mp.put(tempCache.getName(), tempCache.getValue());
        if (memoryCache != null) mp.put(memoryCache.getName(), memoryCache.getValue());
        return mp;
    }

    public CacheEntry getMemoryCache() {
        return memoryCache;
    }

    public long sumAllSizes() {
        long sum = 0;
        for (long a : getAllCacheSizes().values()) {
            sum += a;
        }
        return sum;
    }

    public CacheEntry getTempCache() {
        return tempCache;
    }
}
