/*
 * Handles the SDK's result for a rewarded video load request. On success it stores the ad on the
 * loader, tells JS the state is loaded, and attaches the interaction and download listeners. On
 * failure it maps the SDK error code into the mini-app error set, sends an error state and reports
 * the failure.
 */
package app.empower.bridge;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.json.JSONObject;

import app.miniapp.base.json.JsonBuilder;
import app.miniapp.runtime.jsapi.ad.AdStateNotifier;
import app.miniapp.runtime.report.AdResultReporter;

public class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
  public final RewardVideoLoader owner;
  public final String adUnitId;

  public RewardLoadListener(RewardVideoLoader owner, String adUnitId) {
    this.owner = owner;
    this.adUnitId = adUnitId;
  }

  @Override
  public void onError(int code, String message) {
    EmpowerLogger.debug("tma_empower_ad",
        "onOperateVideoAd:" + "给js发消息--onVideoAdStateChange--: state = error");
    // 将广告 SDK 的错误码转换为小程序的错误码
    int errorCode;
    // The SDK codes are grouped into the mini-app codes 1000, 1001, 1003 and 1004. For example,
    // 40020 maps to 1004 and 105 maps to 1003.
    switch (code) {
      case 40029:
      case 50001:
      case 60001:
      case 60002:
      case 60007:
      case -12:
      case -11:
      case -10:
      case -9:
      case -8:
      case -7:
      case -6:
      case -5:
      case -2:
      case -1:
        errorCode = 1000;
        break;
      case -4:
      case -3:
      case 40020:
      case 40024:
        errorCode = 1004;
        break;
      case 101:
      case 102:
      case 103:
      case 104:
      case 105:
      case 106:
      case 107:
      case 40025:
        errorCode = 1003;
        break;
      case 40000:
      case 40001:
      case 40002:
      case 40003:
      case 40004:
      case 40005:
      case 40006:
      case 40007:
      case 40008:
      case 40009:
      case 40010:
      case 40011:
      case 40012:
      case 40013:
      case 40014:
      case 40015:
      case 40016:
      case 40017:
      case 40018:
      case 40019:
      case 40021:
      case 40022:
      case 40023:
        errorCode = 1001;
        break;
      default:
        // Unlisted codes pass through unchanged, so 20001 is sent as 20001.
        errorCode = code;
        break;
    }
    // The message keeps the raw SDK code even when the error code is mapped. For example, SDK code
    // 40020 with text "x" gives errorCode 1004 and the message "40020:x".
    String errorMessage = code + ":" + message;
    owner.notifyStateChange(AdStateNotifier.buildErrorState(adUnitId, errorCode, errorMessage));
    // The raw SDK code is reported, not the mapped one.
    AdResultReporter.report(code, false);
  }

  @Override
  public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
    // This reference is what the show branch in RewardVideoLoader.handleOperation checks. Until it
    // is set, show fails.
    owner.rewardVideoAd = ad;
    EmpowerLogger.debug("tma_empower_ad",
        "onOperateVideoAd:" + "给js发消息--onVideoAdStateChange--: state = loaded");
    JSONObject msg = new JsonBuilder()
        .put("adUnitId", adUnitId)
        .put("state", "loaded")
        .put("data", new JsonBuilder().build())
        .build();
    owner.notifyStateChange(msg);
    AdResultReporter.report(0, false);
    // The interaction listener is stored on the loader as well, so onResumeActivity can drive the
    // close path through it.
    owner.interactionListener = new RewardInteractionListener(owner, adUnitId);
    owner.rewardVideoAd.setRewardAdInteractionListener(owner.interactionListener);
    owner.rewardVideoAd.setDownloadListener(new DownloadProgressListener(owner));
  }

  @Override
  public void onRewardVideoCached() {
    EmpowerLogger.debug("tma_empower_ad", "cached");
  }
}
