/*
 * Wires the mini-app ad layer to the ad SDK for rewarded video only. init registers the game
 * rewarded-video code id from EPConfig in AdCodeRegistry and starts TTAdSdk. createVideoAdHandler
 * hands back a RewardVideoProxy, which reads that registry when it loads an ad. The banner and
 * window factories return null, and isSupported accepts only GAME_EXCITING_VIDEO.
 */
package app.empower.bridge;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tt.miniapphost.AppbrandContext;

import app.empower.core.ext.ad.model.AdExtension;
import app.miniapp.ad.model.AdDepend;
import app.miniapp.ad.model.AdType;
import app.miniapp.ad.model.AdViewHandler;
import app.miniapp.ad.model.AdWindowHandler;
import app.miniapp.ad.model.VideoAdHandler;

public class AdDependImpl implements AdDepend {
  public EPConfig config;

  public AdDependImpl(EPConfig config) {
    this.config = config;
  }

  @Override
  public void init() {
    EmpowerLogger.debug("tma_empower_ad", "initAdDepend 准备开始初始化");
    try {
      EmpowerLogger.debug("tma_empower_ad", "init ad ======== TTAdsdk 开始初始化");
      Application context = AppbrandContext.getInst().getApplicationContext();
      // The id is stored only when it is non-empty, so the registry never holds an empty code id.
      // RewardVideoLoader later looks up the slot code id here.
      AdCodeRegistry registry = AdCodeRegistry.SingletonHolder.INSTANCE;
      AdType videoSlotType = AdType.GAME_EXCITING_VIDEO;
      String excitingVideoId = config.getExcitingVideoId();
      if (videoSlotType != null && !TextUtils.isEmpty(excitingVideoId)) {
        registry.codeIds.put(videoSlotType, excitingVideoId);
      }
      EmpowerLogger.debug("tma_empower_ad", "context ==null? " + (context == null));
      // The SDK is started only when a TTAdSdk config is supplied; otherwise only the registry
      // entry above is set.
      if (config.getTtAdConfig() != null) {
        TTAdSdk.init(context, config.getTtAdConfig());
      }
      if (TextUtils.isEmpty(config.getExcitingVideoId())) {
        EmpowerLogger.info("tma_empower_ad",
            "激励视频id为空，请设置激励视频id  EPConfig.excitingVideoId");
      }
    } catch (Exception e) {
      EmpowerLogger.debug("tma_empower_ad", "init ad ======== exception");
      e.printStackTrace();
    }
  }

  @Nullable
  @Override
  public AdViewHandler createAdViewHandler(AdViewHandler.Callback callback) {
    // Null means this host offers no banner view ad.
    return null;
  }

  @Nullable
  @Override
  public AdWindowHandler createAdWindowHandler(AdWindowHandler.Callback callback) {
    return null;
  }

  @Nullable
  @Override
  public VideoAdHandler createVideoAdHandler(VideoAdHandler.Callback host) {
    // Each call builds a new proxy and loader pair, passing the config's event callback through so
    // it is told of show, close and skip events.
    return new RewardVideoProxy(host, config.getAdVideoEventCallback());
  }

  @Override
  public boolean isSupported(AdType videoSlotType) {
    // GAME_EXCITING_VIDEO is the only type answered true; every other type, including
    // APP_EXCITING_VIDEO, is reported as unsupported.
    switch (videoSlotType) {
      case GAME_EXCITING_VIDEO:
        return true;
      default:
        return false;
    }
  }

  @Override
  public AdExtension getAdExtension() {
    return null;
  }
}
