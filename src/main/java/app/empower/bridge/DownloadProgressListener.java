/*
 * Download listener for app-download ads in a rewarded video. Each SDK callback only writes its
 * byte counts and names to the debug log, with no state change.
 */
package app.empower.bridge;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class DownloadProgressListener implements TTAppDownloadListener {

  /**
   * The owner loader is accepted but not stored, so these callbacks cannot reach loader state.
   */
  public DownloadProgressListener(RewardVideoLoader owner) {

  }

  @Override
  public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    EmpowerLogger.debug("tma_empower_ad",
        "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName
            + " appName:" + appName);
  }

  @Override
  public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    EmpowerLogger.debug("tma_empower_ad",
        "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName
            + " appName:" + appName);
  }

  @Override
  public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    EmpowerLogger.debug("tma_empower_ad",
        "totalBytes:" + totalBytes + " fileName:" + fileName + " appName:" + appName);
  }

  @Override
  public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    EmpowerLogger.debug("tma_empower_ad",
        "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName
            + " appName:" + appName);
  }

  @Override
  public void onIdle() {
    EmpowerLogger.debug("tma_empower_ad", "idle");
  }

  @Override
  public void onInstalled(String fileName, String appName) {
    EmpowerLogger.debug("tma_empower_ad", "fileName:" + fileName + " appName:" + appName);
  }
}
