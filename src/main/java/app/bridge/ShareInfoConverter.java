/*
 * Validates a ShareInfo and turns it into a localized one for sharing, delivering the outcome
 * through a ShareCallback. resolveShareType maps a video channel to a screen-record or short-video
 * type. convertShare rejects conflicting sticker and cut-template options, sends a publish-click
 * report, resolves the image URL and localizes the info. It then logs video clip settings and
 * checks sticker availability. Each return path of convertShare calls exactly one of onSuccess or
 * onFail.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tt.miniapphost.AppBrandLogger;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.sdk.core.AppContext;
import app.sdk.core.host.HostManager;
import app.sdk.share.model.ShareEnv;
import app.sdk.share.model.ShareInfo;

public class ShareInfoConverter {
    private static final String TAG = "ShareInfoConverter";
    @NonNull
    public final ShareCallback callback;

    public ShareInfoConverter(@NonNull ShareCallback callback, @NonNull ShareEnv env) {
        new AtomicBoolean(false);
        this.callback = callback;
    }

    @AnyThread
    public static String resolveShareType(@NonNull ShareInfo shareInfo) {
        // Only channel "video" with a video path is remapped; for example, with useScreenRecord
        // false it becomes "short_video", while channel "image" is returned as is, and so is a
        // null channel.
        String shareType = shareInfo.channel;
        if (TextUtils.equals(shareType, "video") && shareInfo.hasVideoPath()) {
            if (AppContext.getInstance().getAppInfo().useScreenRecord()) {
                shareType = "screen_record";
            } else {
                shareType = "short_video";
            }
        }
        return shareType;
    }

    /**
     * 校验并转换分享信息，结果通过回调返回
     *
     * @param shareInfo 原始分享对象
     */
    @WorkerThread
    public void convertShare(@NonNull ShareInfo shareInfo, @Nullable String sharePosition) {
        AppBrandLogger.d(TAG, "convertShareInfo shareInfoModel:", shareInfo, "sharePosition:", sharePosition);

        // This check reads the caller's ShareInfo before localization; the sticker check further
        // down reads the localized copy.
        if (shareInfo.isVideo() && shareInfo.getExtra().getCutTemplateId() != null
                && shareInfo.getExtra().withSticker()) {
            callback.onFail("stickerId and cutTemplateId are mutually exclusive");
            return;
        }
        String shareType = resolveShareType(shareInfo);
        String aliasId = shareInfo.getExtra().getAliasId();
        // The click report is sent before any later failure, so it is recorded even for shares
        // that then fail localization or the sticker check.
        ErrorReport report = new ErrorReport("mp_publish_click");
        report.put("position", sharePosition);
        report.put("content_type", shareType);
        report.put("alias_id", aliasId);
        report.send();

        if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
            shareInfo.imageUrl = ShareUtils.resolveImage(shareInfo.imageUrl);
        }

        // Localization is given 6000L and may return null, which ends the share with onFail.
        ShareInfo localizedShareInfo = ShareUtils.localize(shareInfo, 6000L);
        if (localizedShareInfo == null) {
            AppBrandLogger.e(TAG, "get shareInfo return null");
            callback.onFail("get shareInfo return null");
            return;
        }

        String cutTemplateId = localizedShareInfo.getExtra().getCutTemplateId();//获取cutTemplateId

        if (localizedShareInfo.isVideo() && cutTemplateId != null) {
            AppBrandLogger.i(TAG, "shareVideo with cutTemplateId:", cutTemplateId);

            HostManager hostManager = HostManager.getInst();
            hostManager.prepareVideoEdit();
            String videoPath = localizedShareInfo.getExtra().getVideoPath();

            boolean isClipAbilityEnable = false;

            // 小程序setting配置，是否进行视频裁剪
            boolean isClipSettingEnable = true;
            // The clip setting defaults to enabled: with no settings, no bdp_video_clip_strategy
            // object, or no enable key it stays true; enable 0 makes it false, and only 1 keeps it
            // true. Both clip flags are only logged here.
            JSONObject hostSettingConfig = hostManager.getSettings();
            if (hostSettingConfig != null) {
                JSONObject clipStrategy = hostSettingConfig.optJSONObject("bdp_video_clip_strategy");
                if (clipStrategy != null) {
                    final int CLIP_VIDEO_FLAG = 1;
                    int config = clipStrategy.optInt("enable", CLIP_VIDEO_FLAG);
                    isClipSettingEnable = (config == CLIP_VIDEO_FLAG);
                }
            }

            localizedShareInfo.getExtra().isClipAbilityEnable();
            AppBrandLogger.i(TAG, "clipAbilityDisable videoPath:", videoPath,
                    "isClipAbilityEnable:", isClipAbilityEnable, "isClipSettingEnable:", isClipSettingEnable);
        }

        if (localizedShareInfo.isVideo() && localizedShareInfo.getExtra().withSticker()) {
            String stickerId = localizedShareInfo.getExtra().getStickerId();
            AppBrandLogger.i(TAG, "shareVideo with stickerId:", stickerId);
            // A non-empty stickerId triggers checkSticker. If the sticker is then marked
            // unavailable, the share fails and the message includes its status.
            if (!TextUtils.isEmpty(stickerId)) {
                localizedShareInfo.getExtra().checkSticker();
                if (localizedShareInfo.getExtra().isStickerUnavailable()) {
                    callback.onFail(String.format("stickerId unavailable %s",
                            localizedShareInfo.getExtra().getStickerStatus()));
                    return;
                }
            }
        }

        // Reached only when no check failed; the callback receives the localized copy, not the
        // caller's object.
        callback.onSuccess(localizedShareInfo);
    }

    /**
     * Both callbacks are annotated as worker-thread, matching convertShare.
     */
    public interface ShareCallback {
        /**
         * 分享信息并到成功
         *
         * @param shareInfo 本地化后的信息
         */
        @WorkerThread
        void onSuccess(@NonNull ShareInfo shareInfo);

        /**
         * 分享信息准备失败
         *
         * @param errMsg 错误信息
         */
        @WorkerThread
        void onFail(@NonNull String errMsg);
    }

}
