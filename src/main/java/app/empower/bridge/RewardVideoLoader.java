/*
 * Loads and shows one rewarded video ad at a time for the mini-app runtime. loadAd builds an
 * AdSlot from the registry code id, LaunchConfig sizes, the user id and mini-app context, then
 * hands the result to RewardLoadListener. handleOperation turns JS load and show requests into
 * loads or into a display of the loaded ad. The fields rewardVideoAd, interactionListener and
 * shown are shared with the two listeners, which set and clear them.
 */
package app.empower.bridge;

import android.text.TextUtils;

import com.bytedance.pangolin.empower.ad.callback.AdVideoEventCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.AppbrandContext.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.miniapp.ad.model.AdRequest;
import app.miniapp.ad.model.AdType;
import app.miniapp.ad.model.VideoAdHandler;
import app.miniapp.ad.util.NetUtil;
import app.miniapp.runtime.jsapi.ad.AdStateNotifier;
import app.miniapp.runtime.report.AdResultReporter;
import app.miniapp.runtime.user.UserInfoManager;

public class RewardVideoLoader extends BaseVideoAd {
  public TTAdNative adNative;
  /**
   * Set by RewardLoadListener on a successful load and cleared on close. It stays non-null only
   * between loading and closing the ad.
   */
  public TTRewardVideoAd rewardVideoAd;
  public TTRewardVideoAd.RewardAdInteractionListener interactionListener;
  /**
   * True from a successful show until RewardInteractionListener.onAdClose runs.
   */
  public boolean shown = false;
  public AdVideoEventCallback eventCallback;

  public RewardVideoLoader(VideoAdHandler loader, VideoAdHandler.Callback host,
      AdVideoEventCallback eventCallback) {
    super(loader, host);
    this.eventCallback = eventCallback;
    // The native ad loader is created once, tied to the host activity current at construction.
    adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
  }

  public final void loadAd(String adUnitId) {
    // Without a network the load is abandoned early: JS receives error 1003 and -2 is reported.
    if (!NetUtil.isNetworkAvailable(host.getActivity())) {
      notifyStateChange(AdStateNotifier.buildErrorState(adUnitId, 1003, "网络连接失败"));
      AdResultReporter.report(-2, true); //internet not available
      return;
    }

    AppInfo appInfo = AppbrandContext.getInst().getAppInfo();
    boolean isGame = appInfo != null && appInfo.isGame();
    // The slot type follows whether the current mini-app is a game, and a missing app info counts
    // as not a game.
    AdType videoSlotType = isGame ? AdType.GAME_EXCITING_VIDEO : AdType.APP_EXCITING_VIDEO;
    AdCodeRegistry registry = AdCodeRegistry.SingletonHolder.INSTANCE;
    AdSlot.Builder slotBuilder = new AdSlot.Builder()
        .setCodeId(videoSlotType != null ? registry.codeIds.get(videoSlotType) : null) //广告位id
        .setSupportDeepLink(true)
        .setRewardName("金币") //奖励的名称
        .setRewardAmount(1)  //奖励的数量
        .setExpressViewAcceptedSize(LaunchConfig.INSTANCE.expressWidth, LaunchConfig.INSTANCE.expressHeight)
        .setImageAcceptedSize(LaunchConfig.INSTANCE.imageWidth, LaunchConfig.INSTANCE.imageHeight)
        .setUserID(UserInfoManager.getInst().userId);//用户id
    // Mini-app context passed to the SDK as the media extra string. When app info is null, only
    // mp_ad_unit_id is sent.
    JSONObject object = new JSONObject();
    try {
      object.put("mp_ad_unit_id", adUnitId);
      AppInfo info = AppbrandContext.getInst().getAppInfo();
      if (info != null) {
        object.put("mp_id", info.appId);
        AppInfo current = AppbrandContext.getInst().getAppInfo();
        object.put("mp_param_for_special", current != null && current.isGame() ? "micro_game" : "micro_app");
        object.put("mp_scene", info.scene);
        object.put("mp_launch_from", info.launchFrom);
        object.put("mp_location", info.location);
      }
    } catch (JSONException e) {
    }
    AdSlot adSlot = slotBuilder
        .setMediaExtra(object.toString())
        .setOrientation(1)
        .build();
    adNative.loadRewardVideoAd(adSlot, new RewardLoadListener(this, adUnitId));
  }

  /**
   * 处理前端的操作
   */
  public boolean handleOperation(AdRequest params) {
    // Validation always uses the game slot type, whatever loadAd later picks.
    if (reportInvalidRequest(params.adUnitId, AdType.GAME_EXCITING_VIDEO)) {
      AdResultReporter.report(-1, true);
      return false;
    }
    EmpowerLogger.debug("tma_empower_ad", params.toString());
    if (TextUtils.equals(params.type, "load")) {
      EmpowerLogger.debug("tma_empower_ad", "ExcitingVideoAd.requestExcitingVideo()");
      // A load request while an ad is showing is ignored, but it still returns true.
      if (!shown) {
        String adUnitId = params.adUnitId;
        params.getEntityString();
        loadAd(adUnitId);
      }
    } else if (TextUtils.equals(params.type, "show")) {
      TTRewardVideoAd reward = rewardVideoAd;
      // Show needs a loaded ad that is not already showing. Otherwise -3 is reported and false
      // returned.
      if (reward == null || shown) {
        AppBrandLogger.e("tma_empower_ad", "addVideoFragmentToRoot");
        AdResultReporter.report(-3, true);
        return false;
      }
      reward.showRewardVideoAd(host.getActivity());
      // Marked shown before the host is told, so isShowingVideo reads true during onAdShown.
      shown = true;
      host.onAdShown();
      return true;
    }
    // Unrecognized operation types are accepted without action.
    return true;
  }
}
