/*
 * Builds and sends one ad request. run checks count, maps adType to an AdConfig.BUSINESS value and
 * asks AdConfigManager for request data. It then hands that data to pullAd, which picks a loader
 * for the ad type, checks that the listener has the matching callback interface, copies the
 * request fields onto the loader and calls prepare. Every failure goes through reportError, which
 * logs a RequestError and passes an onAdFailed call for the listener to onAsyncResult. Callers set
 * the public fields and may call bindRewardTask before run; adType must be set, because a switch
 * on a null enum throws NullPointerException.
 */
package app.ad.request;

import android.content.Context;
import android.os.Bundle;

import com.tmsdk.module.coin.AdConfig;
import com.tmsdk.module.coin.AdConfigManager;
import com.tmsdk.module.coin.AdRequestData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralBannerListener;
import com.tz.sdk.coral.callback.CoralInfoFeedListener;
import com.tz.sdk.coral.callback.CoralSplashImageListener;
import com.tz.sdk.coral.callback.CoralVideoFeedListener;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import app.ad.coral.reward.CoralInterstitialType;
import app.ad.coral.reward.CoralNativeType;
import app.ad.coral.reward.CoralBannerType;
import app.ad.coral.reward.CoralExpressType;
import app.ad.coral.reward.NativeAdLoader;
import app.ad.coral.reward.CoralTypeBase;
import app.ad.coral.reward.CoralVideoFeedType;
import app.ad.coral.reward.FullScreenVideoLoader;
import app.ad.coral.reward.InfoFeedLoader;
import app.ad.coral.reward.RewardVideoLoader;
import app.ad.coral.reward.SplashImageLoader;

/**
 * 广告请求类
 *
 * 可只传一个CoralADListener接收广告回调，也可通过绑定RewardTask将任务交给回调。
 *
 */
public final class ADRequest extends BaseWorker<ADRequest, CoralADListener> {

	/**Context 对象*/
	public Context context;
	/**广告类型*/
	public ADType adType;
	/**任务类型*/
	public int taskType = -1;
	/**任务类*/
	public RewardTask rewardTask;
	/**请求广告的数量*/
	public int count = 1;
	/**返回的广告宽度*/
	public int width;
	/**返回的广告高度*/
	public int height;

	/**
	 * 构造方法
	 * @param context 必须为Activity
	 */
	public ADRequest(Context context){
		this.context = context;
	}

	/**
	 * 绑定任务
	 * @param rewardTask 任务类
	 */
	public ADRequest bindRewardTask(RewardTask rewardTask) {
		this.rewardTask = rewardTask;
		// The task is passed on to a listener that is already set; if the listener arrives later,
		// only the field keeps the task, and pullAd still copies it to the loader.
		if (this.mIADLoaderListener != null) {
			mIADLoaderListener.bindTask(rewardTask);
		}
		return this;
	}

	/**
	 * 请求广告
	 */
	@Override public void run() {
		int errorCode;
		// A negative count fails with 305, but zero is accepted: the bundle gets AD_NUM 1 for
		// count 0 and AD_NUM 3 for count 3.
		if (count < 0){
			errorCode = 305;
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("AD_NUM", count == 0 ? 1 : count);
			AdConfig.BUSINESS business = transformBy(adType);
			if (business != null) {
				AdConfig adConfig;
				// A taskType of -1 is the default and means no task type, so the config is keyed
				// by business. Otherwise it is keyed by taskType, but business must still resolve,
				// or the request fails with 301.
				if(taskType == -1){
					adConfig = new AdConfig(business, bundle);
				}else{
					adConfig = new AdConfig(taskType, bundle);
				}
				AdRequestData adReq;
				try {
					// A null result is reported as 300, and an IllegalArgumentException from
					// either call is reported as 306.
					adReq = AdConfigManager.getSimplePositionAdConfig(AdConfigManager.checkParam(adConfig, 5000L));
					if (adReq == null){
						reportError(300);
					} else {
						pullAd(adReq);
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					reportError(306);
				}
				// This return stops the success path and the 300 and 306 paths from also reaching
				// the reportError at the end, which is meant only for 305 and 301.
				return;
			} else {
				errorCode = 301;
			}
		}
		reportError(errorCode);
	}

	/**
	 * 将广告类型转换为对应的业务类型
	 * @param adType 广告类型
	 * @return 业务类型，无对应类型时为null
	 */
	private static AdConfig.BUSINESS transformBy(ADType adType) {
		String businessName;
		switch (adType) {
			case APP_DOWNLOAD:
				businessName = "COIN_DOWNLOAD_APP_AD";
				break;
			case BANNER:
				businessName = "COIN_BANNER_EXIT";
				break;
			case CARD:
				businessName = "COIN_CARD_GIVE";
				break;
			case FULL_SCREEN_VIDEO:
				businessName = "COIN_VIDEO_FULLSCREEN";
				break;
			case INFO_FEED:
				businessName = "COIN_FEED_EXIT";
				break;
			case INTERSTITIAL:
				businessName = "COIN_TIPS_EXIT";
				break;
			case NATIVE:
				businessName = "COIN_SCROLL_EXIT";
				break;
			case REWARD_VIDEO:
				businessName = "COIN_VIDEO_EXIT";
				break;
			case SPLASH_IMAGE:
				businessName = "COIN_SPLASH_EXIT";
				break;
			case SPLASH_VIDEO:
				businessName = "COIN_SLASH_VIDEO";
				break;
			case VIDEO_FEED:
				businessName = "COIN_VIDEO_FEEDS";
				break;
			// The default name matches no constant, so valueOf throws. The catch then turns any
			// unmapped name into null, which run reports as 301.
			default:
				businessName = "";
				break;
		}
		try {
			return AdConfig.BUSINESS.valueOf(businessName);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			LogUtil.debug("TZSDK_ADTypeTransformer_transformBy", e.getLocalizedMessage(), true);
			return null;
		}
	}

	/**
	 * 报告错误
	 * @param errorCode 错误码
	 */
	public final void reportError(int errorCode){
		// The error is logged on the calling thread, while the listener call is posted through
		// onAsyncResult; with no listener, the failure is only logged.
		final RequestError error = new RequestError(errorCode);
		LogUtil.error("TZSDK_ADRequest_onGetAdFailed", error.toString(),false);
		onAsyncResult(new Runnable() {
			@Override public void run() {
				if (mIADLoaderListener != null) {
					mIADLoaderListener.onAdFailed(error);
				}
			}
		}, false);
	}

	/**
	 * 拉取广告
	 * @param requestData 请求参数
	 */
	public final void pullAd(AdRequestData requestData){
		CoralTypeBase adLoader = null;
		switch (adType){
			case APP_DOWNLOAD:
				// Types without an instanceof check accept any CoralADListener.
				adLoader = new CoralExpressType(context, this);
				adLoader.listener = mIADLoaderListener;
				break;
			case BANNER:
				// A listener of the wrong callback type fails with 308. A null listener passes the
				// check, and casting null succeeds, so the loader simply gets no listener.
				if (!(mIADLoaderListener instanceof CoralBannerListener)
						&& mIADLoaderListener != null) {
					reportError(308);
					return;
				}
				adLoader = new CoralBannerType(context, this);
				adLoader.listener = (CoralBannerListener)mIADLoaderListener;
				break;
			case CARD:
				adLoader = new NativeAdLoader(context, this);
				adLoader.listener = mIADLoaderListener;
				break;
			case FULL_SCREEN_VIDEO:
				if (!(mIADLoaderListener instanceof CoralVideoListener)
						&& mIADLoaderListener != null) {
					reportError(308);
					return;
				}
				adLoader = new FullScreenVideoLoader(context,this);
				adLoader.listener = (CoralVideoListener)mIADLoaderListener;
				break;
			case INFO_FEED:
				if (!(mIADLoaderListener instanceof CoralInfoFeedListener)
						&& mIADLoaderListener != null) {
					reportError(308);
					return;
				}
				adLoader = new InfoFeedLoader(context, this);
				adLoader.listener = (CoralInfoFeedListener)mIADLoaderListener;
				break;
			case INTERSTITIAL:
				adLoader = new CoralInterstitialType(context, this);
				adLoader.listener = mIADLoaderListener;
				break;
			case NATIVE:
				adLoader = new CoralNativeType(context, this);
				adLoader.listener = mIADLoaderListener;
				break;
			case REWARD_VIDEO:
				if (!(mIADLoaderListener instanceof CoralVideoListener)
						&& mIADLoaderListener != null) {
					reportError(308);
					return;
				}
				adLoader = new RewardVideoLoader(context, this);
				adLoader.listener = (CoralVideoListener)mIADLoaderListener;
				break;
			case SPLASH_IMAGE:
				if (!(mIADLoaderListener instanceof CoralSplashImageListener)
						&& mIADLoaderListener != null) {
					reportError(308);
					return;
				}
				adLoader = new SplashImageLoader(context, this);
				adLoader.listener = (CoralSplashImageListener)mIADLoaderListener;
				break;
			case VIDEO_FEED:
				if (!(mIADLoaderListener instanceof CoralVideoFeedListener)
						&& mIADLoaderListener != null) {
					reportError(308);
					return;
				}
				adLoader = new CoralVideoFeedType(context, this);
				adLoader.listener = (CoralVideoFeedListener)mIADLoaderListener;
				break;
			// SPLASH_VIDEO has a business mapping but no loader, so it fails with 301 (type not
			// supported).
			default:
				reportError(301);
				return;
		}

		if (adLoader != null) {
			LogUtil.debug("TZSDK_ADRequest_pullAd", this.toString(),false);
			// All request fields are copied before prepare is called. count is passed unchanged,
			// so a count of 0 reaches the loader as 0, which prepare makes one.
			adLoader.rewardTask = rewardTask;
			// The loader's adType field receives taskType, not the ADType enum.
			adLoader.adType = taskType;
			adLoader.requestData = requestData;
			adLoader.width = width;
			adLoader.height = height;
			adLoader.count = count;
			// The extras are attached with withExtras before prepare, so prepare sees them
			// together with the copied fields.
			adLoader.withExtras(mExtras)
			.prepare();
		}
	}

	/**
	 * No follow-up step exists, because run finishes all of the work.
	 */
	@Override
	public void doNext() {
	}

	/**
	 * pullAd logs this string just before it hands the request to the loader.
	 */
	@Override public String toString() {
		return "ADRequest{" + "mADType=" + adType + ", mTaskType=" + taskType
				+ ", mCount=" + count + ", mWidth=" + width + ", mHeight="
				+ height + ", mRewardTask=" + rewardTask + ", mExtras="
				+ mExtras + '}';
	}
}
