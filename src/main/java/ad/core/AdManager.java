/*
 * Sets up the ad SDK once per process and sends show, click, close and failure reports for ad
 * items. init is synchronized and guarded by the initialized flag, so only the first call's
 * context, listener and channel take effect. The listener is wrapped in an AdActionHandler and
 * installed as the SDK's action handler. Each report method creates a ReportClient, then calls the
 * static report with a distinct event code.
 */
package ad.core;

import android.content.Context;

import vendor.ads.engine.api.AdItem;
import vendor.ads.engine.api.AdItem2;
import vendor.ads.engine.api.AdSdk;
import vendor.ads.engine.api.ReportClient;

import braneNex.AdActionHandler;

public class AdManager {

    public static String sdkVersion;
    public static boolean initialized;

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static synchronized void init(Context context, final AdListener adListener, int channel) {
        if (!initialized) {

            AdSdk.init(context, channel);

            AdActionHandler handler = new AdActionHandler(adListener);
            AdSdk.getInstance().setActionHandler(handler);
            AdSdk.setDebugMode(false);


            initialized = true;
        }
    }

    public static void reportShow(AdItem item) {
        // The new instance is not kept; the report itself goes through the static call.
        new ReportClient(new AdItem2());//上报的类对象
        ReportClient.report(item, 8, 0);
    }

    public static void reportClick(AdItem item) {
        new ReportClient(new AdItem2());//上报的类对象
        ReportClient.report(item, 6, 0);
    }

    public static void reportClose(AdItem item) {
        new ReportClient(new AdItem2());//上报的类对象
        ReportClient.report(item, 7, 0);
    }

    public static void reportFailure(AdItem item) {
        new ReportClient(new AdItem2());//上报的类对象
        ReportClient.report(item, 5, 0);
    }
}
