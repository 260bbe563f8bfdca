/*
 * Turns each app ad download step into one ReportClient.report call carrying that step's code and
 * a trailing 0. Callers walk the ad through download start, download success, install and
 * activation in that order.
 */
package reward.internal.core.impl.report.download;

import vendor.ads.client.core.ad.entity.NativeAdItem;
import vendor.ads.engine.api.AdItem;
import vendor.ads.engine.api.ReportClient;

/**
 * Reports the download steps of an app ad to the ad engine.
 */
public final class AdReportHelper {

    /**
     * Step codes sent to ReportClient, numbered 10 through 13 in the order the steps happen.
     */
    public static final int DOWNLOAD_START = 10;
    public static final int DOWNLOAD_SUCCESS = 11;
    public static final int INSTALL_SUCCESS = 12;
    public static final int ACTIVATED = 13;

    public static void onDownloadStart(AdItem adItem) {
        ReportClient.report(adItem, DOWNLOAD_START, 0);
    }

    public static void onDownloadSuccess(NativeAdItem nativeAdItem, AdItem adItem, String localFilePath) {
        ReportClient.report(adItem, DOWNLOAD_SUCCESS, 0);
    }

    public static void onInstallSuccess(NativeAdItem nativeAdItem, AdItem adItem) {
        ReportClient.report(adItem, INSTALL_SUCCESS, 0);
    }

    public static void onActivated(NativeAdItem nativeAdItem, AdItem adItem) {
        ReportClient.report(adItem, ACTIVATED, 0);
    }
}
