/*
 * Shared base for video ad handlers. It keeps the host callback, reaches the host activity through
 * it, and pushes state JSON to the JS side as onVideoAdStateChange events.
 */
package app.empower.bridge;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import app.miniapp.ad.model.AdCheckResult;
import app.miniapp.ad.model.AdChecker;
import app.miniapp.ad.model.AdType;
import app.miniapp.ad.model.VideoAdHandler;
import app.miniapp.runtime.jsapi.ad.AdStateNotifier;

public abstract class BaseVideoAd {
  public final VideoAdHandler.Callback host;

  public BaseVideoAd(VideoAdHandler loader, VideoAdHandler.Callback host) {
    this.host = host;
  }

  public FragmentActivity getActivity() {
    return host.getActivity();
  }

  public void notifyStateChange(JSONObject data) {
    // The JSON is sent as a string under a fixed event name, and the ad listeners use this for
    // loaded, close and error states.
    AdStateNotifier.sendEvent("onVideoAdStateChange", data.toString());
  }

  /**
   * Returns true when AdChecker rejects the unit id for the slot type, after it has already sent
   * an error state to JS. Callers should then stop, and they do not need to report the failure
   * again.
   */
  public boolean reportInvalidRequest(String adUnitId, AdType videoSlotType) {
    AdCheckResult result = AdChecker.check(adUnitId, videoSlotType);
    if (!result.valid) {
      notifyStateChange(AdStateNotifier.buildErrorState(adUnitId, result.errorCode, result.errorMessage));
      return true;
    }
    return false;
  }
}
