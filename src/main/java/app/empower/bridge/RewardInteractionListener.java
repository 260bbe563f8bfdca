/*
 * Receives playback events for one shown rewarded ad and relays each to the optional
 * AdVideoEventCallback. It tracks whether the video reached completion. On close it sends a close
 * state with timing data to JS and clears the loader's shown flag, ad and listener, so a new load
 * is required before the next show.
 */
package app.empower.bridge;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.miniapp.base.json.JsonBuilder;

public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
  public final RewardVideoLoader owner;
  public final String adUnitId;
  /**
   * Set by onVideoComplete and cleared by onAdShow, and it picks the reported watchedTime.
   */
  public boolean completed;

  public RewardInteractionListener(RewardVideoLoader loader, String adUnitId) {
    this.owner = loader;
    this.adUnitId = adUnitId;
  }

  @Override
  public void onAdClose() {
    EmpowerLogger.debug("tma_empower_ad", "close");
    if (owner.eventCallback != null) {
      owner.eventCallback.onAdClose();
    }
    // The shown guard makes a second close do nothing. RewardVideoProxy.onResumeActivity may call
    // this after the SDK has already closed the ad.
    if (owner.shown) {
      EmpowerLogger.debug("tma_empower_ad",
          "onOperateVideoAd:" + "给js发消息--onVideoAdStateChange--: state = close");
      // A completed video reports 30000 watched; an uncompleted one, such as a skipped video,
      // reports 15000. The effective time and duration are always 30000.
      long watchedTime = completed ? 30000 : 15000;
      long effectiveTime = 30000;
      long duration = 30000;
      owner.notifyStateChange(new JsonBuilder()
          .put("adUnitId", adUnitId)
          .put("state", "close")
          .put("data", new JsonBuilder()
              .put("watchedTime", watchedTime)
              .put("effectiveTime", effectiveTime)
              .put("duration", duration)
              .build()
          ).build());
      // The state is cleared after notifying JS and the host, and dropping the ad means a later
      // show fails until a new load succeeds.
      owner.shown = false;
      owner.host.onAdClosed();
      owner.rewardVideoAd = null;
      owner.interactionListener = null;
    }
  }

  @Override
  public void onAdShow() {
    EmpowerLogger.debug("tma_empower_ad", "show");
    // Reset on each show, so completion from an earlier showing never carries over.
    this.completed = false;
    if (owner.eventCallback != null) {
      owner.eventCallback.onAdShow();
    }
  }

  @Override
  public void onAdVideoBarClick() {
    EmpowerLogger.debug("tma_empower_ad", "click video bar");
    if (owner.eventCallback != null) {
      owner.eventCallback.onAdVideoBarClick();
    }
  }

  @Override
  public void onSkippedVideo() {
    EmpowerLogger.debug("tma_empower_ad", "skip video");
    if (owner.eventCallback != null) {
      owner.eventCallback.onSkippedVideo();
    }
  }

  @Override
  public void onVideoComplete() {
    EmpowerLogger.debug("tma_empower_ad", "complete");
    this.completed = true;
    if (owner.eventCallback != null) {
      owner.eventCallback.onVideoComplete();
    }
  }

  @Override
  public void onVideoError() {
    EmpowerLogger.debug("tma_empower_ad", "error");
    if (owner.eventCallback != null) {
      owner.eventCallback.onVideoError();
    }
  }
}
