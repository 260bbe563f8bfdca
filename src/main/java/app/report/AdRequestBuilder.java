/*
 * Turns server ad payloads into DbUnifiedData records that hold a UnifiedAdData. Both builders
 * first reject a payload whose expiredTime, in seconds, is already past: they show a warning and
 * return null, so callers must handle null. buildSimpleAdRequest copies a few AdInfo fields.
 * buildAdRequest copies the template, extra and display sections only when each is present and
 * leaves fields at their defaults otherwise. Both set phase 2 and derive uniqueKey with
 * computeSignature, which hashes a pipe-joined key.
 */
package app.report;

import app.ad.jce.AdCandidate;
import app.ad.jce.AdContent;
import app.ad.jce.AdDisplay;
import app.ad.jce.AdInfo;
import app.ad.jce.AdSingleRequest;
import app.ad.jce.AdTag;
import app.ad.jce.AdTemplate;
import app.ad.jce.AdUrlSet;
import app.ad.model.DbUnifiedData;
import app.ad.model.UnifiedAdData;

import java.util.ArrayList;

public class AdRequestBuilder {
    public static DbUnifiedData buildSimpleAdRequest(AdSingleRequest request) {
        // Epoch milliseconds are divided down to seconds and cast to int so they can be compared
        // with expiredTime, which is in seconds.
        int nowSecond = (int) (System.currentTimeMillis() / 1000);
        // The comparison is strict, so an ad expiring in the current second still passes.
        if (request.info.expiredTime < nowSecond) {
            Tip.warn(request.info.description + " | " + request.info.title + " 广告时间过期,请调整手机本地时间为北京时间！！！");
            return null;
        }
        DbUnifiedData dbAdData = new DbUnifiedData();
        UnifiedAdData unifiedAdData = new UnifiedAdData();
        unifiedAdData.enabled = true;
        AdInfo adInfo = request.info;

        unifiedAdData.priority = adInfo.priority;
        unifiedAdData.title = adInfo.title;
        unifiedAdData.description = adInfo.description;
        // The key joins position id with title plus description and has no scene part, so two ads
        // at one position with identical title and description get the same key.
        unifiedAdData.uniqueKey = computeSignature("" + request.positionId, adInfo.title + adInfo.description, null);

        unifiedAdData.positionId = request.positionId;
        dbAdData.unifiedAdData = unifiedAdData;
        // Both builders fix phase at 2.
        dbAdData.phase = 2;
        unifiedAdData.sortOrder = adInfo.sortOrder;
        unifiedAdData.expiredTime = (int) adInfo.expiredTime;
        unifiedAdData.displayWeight = adInfo.displayWeight;
        return dbAdData;
    }

    public static DbUnifiedData buildAdRequest(AdCandidate adCandidate, int positionId) {
        int nowSecond = (int) (System.currentTimeMillis() / 1000);
        // The same expiry rule as buildSimpleAdRequest, but the warning names the activity id
        // instead.
        if (adCandidate.content.expiredTime < nowSecond) {
            AdContent adContent = adCandidate.content;
            Tip.warn(adContent.activityId + " 广告时间过期,请调整手机本地时间为北京时间！！！");
            return null;
        }
        DbUnifiedData dbAdData = new DbUnifiedData();
        UnifiedAdData unifiedAdData = new UnifiedAdData();
        dbAdData.unifiedAdData = unifiedAdData;
        unifiedAdData.positionId = positionId;
        dbAdData.phase = 2;
        // The display and click caps go on the DB record itself, not on the UnifiedAdData.
        dbAdData.displayMaxTimes = adCandidate.displayMaxTimes;
        dbAdData.clickMaxTimes = adCandidate.clickMaxTimes;
        unifiedAdData.percentSpent = adCandidate.percentSpent;
        unifiedAdData.effectiveTime = adCandidate.effectiveTime;

        AdContent adContent = adCandidate.content;
        unifiedAdData.expiredTime = adContent.expiredTime;
        // template
        if (adCandidate.content.template != null) {
                AdTemplate template = adContent.template;
                unifiedAdData.text1 = template.text1;
                unifiedAdData.text2 = template.text2;
                unifiedAdData.text3 = template.text3;
                unifiedAdData.text4 = template.text4;
                unifiedAdData.imageUrl1 = template.imageUrl1;
                unifiedAdData.imageUrl2 = template.imageUrl2;
                unifiedAdData.imageUrl3 = template.imageUrl3;
                unifiedAdData.videoUrl = template.videoUrl;
                unifiedAdData.zipUrl = template.zipUrl;
                unifiedAdData.templateKind = template.templateKind;
                unifiedAdData.imgList = template.imgList;
        }
        if (adCandidate.content.extra != null) {
                unifiedAdData.contentKind = adContent.extra.contentKind;
                unifiedAdData.jumpUrl = adContent.extra.jumpUrl;
                unifiedAdData.packageName = adContent.extra.packageName;
                unifiedAdData.appDownloadUrl = adContent.extra.appDownloadUrl;
                unifiedAdData.desttype = adContent.extra.desttype;
                unifiedAdData.customedUrl = adContent.extra.customedUrl;
                unifiedAdData.channelId = adContent.extra.channelId;
                // The tracking URL lists are copied only when extraData is present, and each list
                // is read through its urls field.
                if (adContent.extra.extraData != null) {
                    unifiedAdData.extraDataType = adContent.extra.extraData.extraDataType;
                    unifiedAdData.extraDataJSON = adContent.extra.extraData.extraDataJSON;
                    AdUrlSet urlSet = adContent.extra.urlSet;
                    unifiedAdData.impressionUrls = urlSet.impressionUrls.urls;
                    unifiedAdData.clickUrls = urlSet.clickUrls.urls;
                    unifiedAdData.closeUrls = urlSet.closeUrls.urls;
                    unifiedAdData.downloadUrls = urlSet.downloadUrls.urls;
                    unifiedAdData.installUrls = urlSet.installUrls.urls;
                    unifiedAdData.openUrls = urlSet.openUrls.urls;
                    unifiedAdData.deeplinkUrls = urlSet.deeplinkUrls.urls;
                    unifiedAdData.playUrls = urlSet.playUrls.urls;
                    unifiedAdData.trackUrls = urlSet.trackUrls.urls;
                    unifiedAdData.errorUrls = urlSet.errorUrls.urls;
                    unifiedAdData.reportUrls = urlSet.reportUrls.urls;
                }
        }
        if (adCandidate.content.display != null) {
                AdDisplay display = adContent.display;
                unifiedAdData.continuousExposureTime = display.continuousExposureTime;
                unifiedAdData.exposureInterval = display.exposureInterval;
                unifiedAdData.scenes = display.scenes;
                // autoDownload maps to true only for 1, while rotation is true only when
                // rotationFlag is 0, so the two flags use opposite senses.
                unifiedAdData.isAutoAppDownload = display.autoDownload == 1;
                unifiedAdData.isDeepLink = display.deepLink ;
                unifiedAdData.rotation = display.rotationFlag == 0;
                unifiedAdData.sceneKind = display.sceneKind;
        }
        unifiedAdData.binaryData = adCandidate.content.binaryData;
        unifiedAdData.activityId = String.valueOf(adCandidate.content.activityId);
        String sceneSign = null;
        // Copied from the extra block above; 0 when the content has none.
        int contentKind = unifiedAdData.contentKind;
        // Content kinds 10, 11 and 12 add a scene part, so one activity gets a distinct key per
        // kind; for example position 5, activity 9 and kind 11 builds "5|9|11" instead of "5|9".
        if (contentKind == 10 || contentKind == 11 || contentKind == 12) {
            sceneSign = "" + contentKind;
        }
        unifiedAdData.uniqueKey = computeSignature("" + positionId, "" + adCandidate.content.activityId, sceneSign);
        ArrayList<AdTag> tags = adCandidate.tags;
        // Any non-empty tag list sets isNeedGuide even without a type 2 tag; only the first type 2
        // tag supplies notifyContent and the fixed interval of 300, and later ones are ignored.
        if (tags != null && !tags.isEmpty()) {
            unifiedAdData.isNeedGuide = true;
            for (AdTag adTag : tags) {
                if (adTag.type == 2) {
                    unifiedAdData.notifyContent = adTag.text;
                    unifiedAdData.notifyInterval = 300;
                    break;
                }
            }
        }
        return dbAdData;
    }


    /**
     * Builds "positionId|adId" and appends "|sceneSign" only when it is non-null, then passes the
     * string through Hashing.toBytes and Hashing.toHex.
     */
    public static String computeSignature(String positionId, String adId, String sceneSign) {
        StringBuilder key = new StringBuilder();
        key.append(positionId);
        key.append("|");
        key.append(adId);
        if (sceneSign != null) {
            key.append("|");
            key.append(sceneSign);
        }
        byte[] bytes = Hashing.toBytes(key.toString());
        return Hashing.toHex(bytes);
    }

}
