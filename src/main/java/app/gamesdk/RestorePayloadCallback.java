/*
 * A callback that receives the latest account restore payload string.
 */
package app.gamesdk;

public interface RestorePayloadCallback {

    // 账号恢复数据更新
    void onRestorePayload(String restorePayload);
}
