/*
 * Sends ad reports and events to the server through SharkService and passes the outcome to the
 * caller's AdCallback. Every send goes through sendShark2, which logs the reply, shows a tip when
 * either return code is non-zero, and collapses the two codes into 0, 1 or 2 via
 * computeResultCode. sendAdReportData posts a batch of AdReportItem under command 4003.
 * reportAdList filters records for that batch and then gives every record to ExtraReporter for
 * HTTP pings. sendAdgdtReport wraps one event under 4005 with its own logging callback, and
 * sendReportRequest builds parameterised entries under 4004.
 */
package app.report;

import app.ad.AdCallback;
import app.ad.AdItem2;
import app.ad.AdSdk;
import app.ad.jce.AdEventBatch;
import app.ad.jce.AdEventReport;
import app.ad.jce.AdEventResponse;
import app.ad.jce.AdReportBatch;
import app.ad.jce.AdReportEntry;
import app.ad.jce.AdReportItem;
import app.ad.jce.AdReportRequest;
import app.ad.jce.ReportBatchResponse;
import app.ad.jce.RetResponse;
import app.ad.model.ReportRecord;
import app.log.LogProxy;
import app.screen.ScreenUtil;
import app.service.ServiceHub;
import app.service.api.shark.SharkCallback;
import app.service.api.shark.SharkService;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdReporter {

    /**
     * Delegates to computeResultCode; for example retCode 0 with dataRetCode 5 yields 2.
     */
    public static int mergeResultCode(int retCode, int dataRetCode) {
        return computeResultCode(retCode, dataRetCode);
    }

    /**
     * The callback must be non-null because onResult is called on every reply, success or failure;
     * requestID is passed through unchanged, and the callers in this file pass -1 except
     * sendReportRequest.
     */
    public static void sendShark2(final int cmdID, final JceStruct request, JceStruct response, final AdCallback callback, long requestID) {
        SharkCallback sharkCallback = new SharkCallback() {
            @Override
            public void onResponse(int seqNo, int cmdid, int retCode, int dataRetCode, JceStruct rspBody) {
                LogProxy.info("sharkInfo", "seqNo : " + seqNo + " , cmdID : " + cmdid + " , retCode : " + retCode + " ,dataRetCode : " + dataRetCode);
                // The tip is shown only for failures, but the callback below still runs
                // afterwards, so callers also see errors through the merged code.
                if (retCode != 0 || dataRetCode != 0) {
                    Tip.show("网络错误 ,retCode : " + retCode + " ,dataRetCode : " + dataRetCode + " ,id : " + cmdid);
                }
                int errorCode = mergeResultCode(retCode, dataRetCode);
                callback.onResult(errorCode, rspBody);
            }
        };
        // Only queues the request; the reply arrives later on sharkCallback, so this method
        // returns before the caller's callback runs.
        ServiceHub.get(SharkService.class).sendShark(cmdID, request, response, 0, sharkCallback, requestID);
    }

    // 0 on success, 1 when the request failed, 2 when the response data reported an error
    public static int computeResultCode(int retCode, int dataRetCode) {
        // retCode is checked first, so a failed request reports 1 even when dataRetCode is also
        // set; for example (3, 7) gives 1, not 2.
        if (retCode != 0) {
            return 1;
        }
        if (dataRetCode != 0) {
            return 2;
        }
        return 0;
    }

    public static void sendAdReportData(ArrayList<AdReportItem> reportItemList, AdCallback callback) {
        AdReportBatch request = new AdReportBatch();
        request.items = reportItemList;
        RetResponse response = new RetResponse();
        // This loop only shows tips; a null context shows length -1, which tells it apart from an
        // empty context of length 0.
        for (AdReportItem adReportItem : reportItemList) {
            byte[] context = adReportItem.context;
            int contextLen = -1;
            if (context != null) {
                contextLen = context.length;
            }
            Tip.show("sendAdReportData : positionId : " + adReportItem.positionId + " , phase : " + adReportItem.phase + " context.length : " + contextLen);
        }
        // The batch is sent even when the list is empty.
        sendShark2(4003, request, response, callback, -1);
    }

    public static void sendAdgdtReport(AdEventReport adEventReport) {
        ArrayList<AdEventReport> eventReportList = new ArrayList<>();
        eventReportList.add(adEventReport);
        LogProxy.info("sendADGDTReport", adEventReport.toString());
        Tip.show("sendADGDTReport  state:" + adEventReport.state + " ,type : " + adEventReport.type);
        AdEventBatch request = new AdEventBatch();
        request.events = eventReportList;
        AdEventResponse adEventResponse = new AdEventResponse();
        sendShark2(4005, request, adEventResponse, new AdCallback() {
            @Override
            public void onResult(int errorCode, JceStruct rsp) {
                LogProxy.info("sendADGDTReport", "errorcode : " + errorCode);
                // The cast runs whatever errorCode is, so the logged result comes from whatever
                // struct the service handed back.
                AdEventResponse eventResponse = (AdEventResponse) rsp;
                LogProxy.info("sendADGDTReport", "SCGDTSDKAdReport back : " + eventResponse.result);
            }
        }, -1);
    }


    public static void reportAdList(ArrayList<ReportRecord> reportRecords, AdCallback callback) {
        ArrayList<AdReportItem> reportItemList = new ArrayList<>();
        for (ReportRecord reportRecord : reportRecords) {
            int errorCode = reportRecord.errorCode;
            AdReportItem reportItem = reportRecord.item;
            // A record is kept if it succeeded or if it carries report URLs; for example errorCode
            // 3 with null reportUrls is dropped from the batch, and item must be non-null here.
            if (errorCode == 0 || (reportItem.reportUrls != null && reportItem.reportUrls.urls != null)) {
                reportItemList.add(reportItem);
            }
        }
        AdReporter.sendAdReportData(reportItemList, callback);
        // ExtraReporter gets the full unfiltered list and pings on its own thread, independent of
        // how the Shark batch turns out.
        ExtraReporter.reportExtraUrls(reportRecords);
    }

    public static void sendReportRequest(List<AdItem2> items, AdCallback callback, long reqID) {
        ArrayList<AdReportEntry> adReportEntryList = new ArrayList<>();
        for (AdItem2 adItem2 : items) {
            AdReportEntry adReportEntry = new AdReportEntry();
            adReportEntry.adType = adItem2.adType;
            adReportEntry.positionId = adItem2.positionId;
            adReportEntry.phase = adItem2.phase;

            // Each entry gets a fresh map of six string values under numeric keys; numbers are
            // turned into strings by concatenating with "".
            adReportEntry.params = new HashMap<>();
            adReportEntry.params.put(100002, "" + AdSdk.getConfig().getUserId());
            adReportEntry.params.put(100004, "" + ScreenUtil.getScreenWidth());
            adReportEntry.params.put(100005, "" + ScreenUtil.getScreenHeight());
            adReportEntry.params.put(100006, "" + adItem2.width);
            adReportEntry.params.put(100007, "" + adItem2.height);
            // Id.get() is used only when the item carries no traceId.
            adReportEntry.params.put(100003, adItem2.traceId == null ? Id.get() : adItem2.traceId);
            adReportEntryList.add(adReportEntry);
        }

        AdReportRequest adReportRequest = new AdReportRequest();
        adReportRequest.entries = adReportEntryList;
        // Every request built here is marked immediate and compressed.
        adReportRequest.immediate = true;
        adReportRequest.compressed = true;

        ReportBatchResponse response = new ReportBatchResponse();
        sendShark2(4004, adReportRequest, response, callback, reqID);
    }

}
