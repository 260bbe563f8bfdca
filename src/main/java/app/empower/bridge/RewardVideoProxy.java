/*
 * VideoAdHandler that delegates rewarded video work to one RewardVideoLoader it creates and owns.
 * It validates and forwards create and operate requests. It answers isShowingVideo from the
 * loader's shown flag. On activity resume it runs the close path, so a close is still delivered if
 * the SDK callback did not arrive. Banner hooks refuse or return null, and the other lifecycle
 * hooks only log.
 */
package app.empower.bridge;

import com.bytedance.pangolin.empower.ad.callback.AdVideoEventCallback;

import app.miniapp.ad.model.AdRequest;
import app.miniapp.ad.model.AdType;
import app.miniapp.ad.model.VideoAdHandler;
import app.miniapp.runtime.report.AdResultReporter;

public class RewardVideoProxy extends VideoAdHandler {

  public RewardVideoLoader loader;

  public RewardVideoProxy(VideoAdHandler.Callback host, AdVideoEventCallback eventCallback) {
    super(host);
    // The loader is built in the constructor, so its ad loader is tied to the host activity at
    // that point.
    loader = new RewardVideoLoader(this, host, eventCallback);
  }

  @Override
  public boolean isShowingVideo() {
    return loader.shown;
  }

  @Override
  public boolean onCreateBannerView(AdRequest params) {
    return false;
  }

  @Override
  public boolean onBackPressed() {
    EmpowerLogger.debug("tma_empower_ad", "onBackPressed");
    // Returning false leaves back handling to the host.
    return false;
  }

  @Override
  public boolean onCreateVideoAd(AdRequest params) {
    EmpowerLogger.debug("tma_empower_ad", "onCreateVideoAd:" + params.type);
    boolean consume;
    // An invalid unit id is already reported to JS by the loader, so this only records -1 and
    // declines the request.
    if (loader.reportInvalidRequest(params.adUnitId, AdType.GAME_EXCITING_VIDEO)) {
      AdResultReporter.report(-1, true);
      consume = false;
    } else {
      String adUnitId = params.adUnitId;
      // Unlike the load branch in handleOperation, creation loads even while an ad is showing.
      params.getEntityString();
      loader.loadAd(adUnitId);
      consume = true;
    }
    return consume;
  }

  @Override
  public void onCreateActivity() {
    EmpowerLogger.debug("tma_empower_ad", "onCreateActivity");
  }

  @Override
  public String getBannerViewState(AdRequest params) {
    return null;
  }

  @Override
  public boolean onUpdateBannerView(AdRequest params) {
    return false;
  }

  @Override
  public void onDestroyActivity() {
    EmpowerLogger.debug("tma_empower_ad", "onDestroyActivity");
  }

  @Override
  public void onPauseActivity() {
    EmpowerLogger.debug("tma_empower_ad", "onPauseActivity");
  }

  @Override
  public boolean onOperateVideoAd(AdRequest operation) {
    EmpowerLogger.debug("tma_empower_ad", "onOperateVideoAd:" + operation.type + " " + operation.toString());
    // Validation and the load and show rules all live in RewardVideoLoader.handleOperation.
    return loader.handleOperation(operation);
  }

  @Override
  public void onResumeActivity() {
    // Calling onAdClose on resume is harmless when no ad is showing, because it acts only while
    // shown is true. After the first close it also clears the listener, so later resumes skip
    // this.
    if (loader.interactionListener != null) {
      loader.interactionListener.onAdClose();
    }
    EmpowerLogger.debug("tma_empower_ad", "onResumeActivity");
  }

  @Override
  public boolean onOperateBannerView(AdRequest params) {
    return false;
  }

  @Override
  public void setRootViewRenderComplete() {
    EmpowerLogger.debug("tma_empower_ad", "setRootViewRenderComplete");
  }

}
