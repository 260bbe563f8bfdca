/*
 * Sends plain HTTP GET requests to ad tracking URLs. reportExtraUrls starts one background thread
 * per call. That thread walks each record's report URL list in order, and reportUrl hands each URL
 * to sendGetRequest. sendGetRequest opens a connection with a "UA" header, reads the response
 * code, then logs it and shows a tip. Errors are caught and reported the same way, and the finally
 * block disconnects.
 */
package app.report;

import app.ad.jce.AdReportUrls;
import app.ad.model.ReportRecord;
import app.log.LogProxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ExtraReporter {

    /**
     * positionID is used only in log and tip text; nothing is returned, so callers cannot see
     * whether the ping worked.
     */
    public static void sendGetRequest(String url, int positionID) {
        String msg = null;
        HttpURLConnection urlConnection = null;
        try {
            URL httpUrl = new URL(url);
            urlConnection = (HttpURLConnection) httpUrl.openConnection();
            urlConnection.setRequestProperty("UA", Id.get());
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                urlConnection.disconnect();
            }
            LogProxy.info("ExtraReport", positionID + " , " + urlConnection.getResponseCode() + " , " + url);
            msg = positionID + " , extra report : " + urlConnection.getResponseCode();
            Tip.show(msg);
        } catch (MalformedURLException e) {
            LogProxy.error("ExtraReport", positionID + " , HttpGetReport MalformedURLException error : " + e.getMessage() + " , " + url);
            msg = positionID + "extra report,error : " + e.getMessage();
            Tip.show(msg);
        } catch (IOException e2) {
            LogProxy.error("ExtraReport", positionID + " , HttpGetReport IOException error : " + e2.getMessage());
            msg = positionID + "extra report,error : " + e2.getMessage();
            Tip.show(msg);
        } finally {
            // The connection is null when URL parsing or openConnection threw, so the disconnect
            // only runs on a connection that was opened.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public static void reportExtraUrls(final ArrayList<ReportRecord> reportRecords) {
        // A null or empty list starts no thread.
        if (reportRecords != null && reportRecords.size() != 0) {
            // The caller returns at once; the URLs are then requested one after another on this
            // thread, so a slow URL delays the ones after it.
            new Thread() {
                @Override
                public void run() {
                    for (ReportRecord reportRecord : reportRecords) {
                        AdReportUrls adReportUrls = reportRecord.item.reportUrls;
                        if (adReportUrls != null && adReportUrls.urls != null) {
                            for (String url : adReportUrls.urls) {
                                ExtraReporter.reportUrl(url, reportRecord.item.phase);
                            }
                        }
                    }
                }
            }.start();
        }
    }

    public static void reportUrl(String url, int positionID) {
        sendGetRequest(url, positionID);
    }

}
