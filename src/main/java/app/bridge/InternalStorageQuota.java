/*
 * Sets internal storage limits of 10485760 bytes (10×1024×1024) in total and 1048576 bytes per
 * item, with matching exceeded messages.
 */
package app.bridge;

public class InternalStorageQuota extends BaseStorageApi {
    public InternalStorageQuota() {
        super("tma_i_storage_", 10485760L, 1048576L);
        sizeExceededMessage = "exceed internal storage max size 10Mb";
        itemSizeExceededMessage = "exceed internal storage item max size 1MB";
    }
}
