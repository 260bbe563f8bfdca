/*
 * Ad model for the CORAL source that copies display fields out of whichever ad object it wraps.
 * initValue picks one of three mappings by the wrapped type: NativeAdItem, AdItem or
 * NativeUnifiedADData. A null origin is replaced by an empty AdItem. The copied uniqueKey becomes
 * the model id, and packageName feeds the installed-app check. playVideo dispatches to the adapter
 * stored through setExtra, and Key lists the string option names used with these ads.
 */
package com.tz.sdk.coral.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.utils.ClassUtil;
import com.tz.sdk.core.utils.PackageUtil;

import ad.banner.FullScreenAdLoader;
import ad.banner.RewardVideoAdapter;
import vendor.ads.client.core.ad.entity.NativeAdItem;
import vendor.ads.engine.api.AdItem;

public final class CoralAD extends ADModel {
    /**
     * Set only from an AdItem, either the wrapped one or the one found inside a NativeAdItem.
     */
    public String videoUrl;
    /**
     * Also used as the model id through setId.
     */
    public String uniqueKey;

    public CoralAD() {
        super(null);
    }

    public CoralAD(NativeUnifiedADData origin) {
        super(origin);
    }

    public CoralAD(NativeAdItem origin) {
        super(origin);
    }

    public CoralAD(AdItem origin) {
        super(origin);
    }

    @Override
    public void initValue() {
        adSource = ADSource.CORAL;
        if (origin != null && origin instanceof NativeAdItem) {
            NativeAdItem d = (NativeAdItem) origin;
            title = d.title;
            description = d.description;
            cta = d.cta;
            image = d.imageUrl;
            icon = d.iconUrl;
            imageList = d.imageList;
            uniqueKey = d.uniqueKey;
            downloadUrl = d.getDownloadUrl();
            packageName = d.getPackageName();
            // Looks up the AdItem held by the NativeAdItem; if none is found, h5Url, positionId
            // and videoUrl keep their previous values.
            AdItem adItem = ClassUtil.getFieldObjectByClass(d, AdItem.class);
            if (adItem != null) {
                // Prefers a non-empty itemInfo.h5Url: with itemInfo.h5Url "a" and h5Url "b" the
                // result is "a", and with itemInfo.h5Url empty it is "b".
                h5Url = adItem.itemInfo != null && !TextUtils.isEmpty(adItem.itemInfo.h5Url) ? adItem.itemInfo.h5Url : adItem.h5Url;
                positionId = String.valueOf(adItem.positionId);
                videoUrl = adItem.videoUrl;
                // The NativeAdItem's own key wins, and the inner AdItem's key is used only when
                // that one is null or empty.
                if (TextUtils.isEmpty(uniqueKey)) {
                    uniqueKey = adItem.uniqueKey;
                }
            }
            setId(uniqueKey);
        } else {
            // A null origin is replaced by a blank AdItem, so the mapping below still runs and
            // origin is non-null afterwards.
            if (origin == null) {
                origin = new AdItem();
            }

            if (origin instanceof AdItem) {
                AdItem d = (AdItem) origin;
                title = d.title;
                description = d.description;
                cta = d.cta;
                image = d.imageUrl;
                icon = d.iconUrl;
                imageList = d.imageList;
                uniqueKey = d.uniqueKey;
                h5Url = d.itemInfo != null && !TextUtils.isEmpty(d.itemInfo.h5Url) ? d.itemInfo.h5Url : d.h5Url;
                // Falls back to itemInfo.downloadUrl only when the top-level value is empty and
                // itemInfo exists; otherwise the top-level value is kept, even if it is empty.
                downloadUrl = TextUtils.isEmpty(d.downloadUrl) && d.itemInfo != null ? d.itemInfo.downloadUrl : d.downloadUrl;
                positionId = String.valueOf(d.positionId);
                videoUrl = d.videoUrl;
                packageName = d.packageName;
                setId(uniqueKey);
            }

            // This mapping fills only display text and images; uniqueKey, the URLs, positionId,
            // packageName and the id are not set here.
            if (origin instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) origin;
                title = nativeUnifiedADData.getTitle();
                description = nativeUnifiedADData.getDesc();
                cta = nativeUnifiedADData.getCTAText();
                image = nativeUnifiedADData.getImgUrl();
                icon = nativeUnifiedADData.getIconUrl();
                imageList = nativeUnifiedADData.getImgList();
            }
        }
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public boolean isAppInstalled(@NonNull Context context) {
        // Relies on the packageName copied in initValue, which the NativeUnifiedADData mapping
        // leaves unset.
        return PackageUtil.isPackageInstalled(context, packageName);
    }

    public void playVideo(Activity activity) {
        // Only the two known adapter types do anything; a null extra or one of any other type
        // makes this call do nothing.
        if (extra != null) {
            if (extra instanceof RewardVideoAdapter) {
                ((RewardVideoAdapter) extra).showAd(activity);
            } else if (extra instanceof FullScreenAdLoader) {
                ((FullScreenAdLoader) extra).show(activity);
            }
        }
    }

    /**
     * These three overrides add nothing beyond calling ADModel.
     */
    @Override
    public void setAdType(String adType) {
        super.setAdType(adType);
    }

    @Override
    public void setExtra(Object extra) {
        super.setExtra(extra);
    }

    @Override
    public void setPositionId(String positionId) {
        super.setPositionId(positionId);
    }

    @Override
    public String toString() {
        return "CoralAD{" +
                "adSource=" + adSource +
                ", adType='" + adType + '\'' +
                ", positionId='" + positionId + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", uniqueKey='" + uniqueKey + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", cta='" + cta + '\'' +
                ", image='" + image + '\'' +
                ", icon='" + icon + '\'' +
                ", imageList=" + imageList +
                ", h5Url='" + h5Url + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }

    /**
     * Option key names covering login type, business account, task type, excluding installed apps,
     * and splash, info feed, banner and video settings.
     */
    public interface Key {
        /**
         * 登录类型
         */
        String LOGIN_KEY = "login_key";
        /**
         * 业务账号
         */
        String ACCOUNT_ID = "account_id";
        /**
         * 任务类型
         */
        String TASK_TYPE = "task_type";

        /**
         * 排除已安装APP
         */
        String EXCLUDE_INSTALLED_PACKAGE = "exclude_installed_package";

        String SPLASH_IMAGE_CONTAINER_VIEW_GROUP = "splash_image_container_viewgroup";

        String SPLASH_IMAGE_SKIP_VIEW = "splash_image_skip_view";

        String INFO_FEED_VIDEO_MUTED = "info_feed_video_muted";

        String INFO_FEED_AUTO_PLAY_WITHOUT_WIFI = "info_feed_auto_play_without_wifi"; // 非wifi自动播放

        String BANNER_CONTAINER_VIEW_GROUP = "banner_container_viewgroup";

        String BANNER_REFRESH_TIME = "banner_refresh_time"; // banner 刷新时间

        String VIDEO_AUTO_PLAY = "video_auto_play"; // 视频是否自动播放

    }
}
