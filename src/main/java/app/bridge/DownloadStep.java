/*
 * First bundle step: downloads the zip and records it in the shared request for the later steps.
 */
package app.bridge;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.bridge.bdp.core.BdpManager;
import app.bridge.network.http.request.HttpRequest;
import app.bridge.network.http.request.HttpService;
import app.bridge.services.storage.prefs.DebugFlags;

/**
 * Downloads the bundle from the latest SDK URL the test command stored ("tma_jssdk_info").
 */
public class DownloadStep extends BundleStep {
    @Override
    public boolean execute() throws Exception {
        // A missing or empty URL returns false, which ends the chain with request.success set to
        // false.
        String url = DebugFlags.getPreferences(context, "tma_jssdk_info").getString("latest_sdk_url", null);
        if (TextUtils.isEmpty(url)) {
            request.trace.log("no latest SDK url");
            return false;
        }
        HttpRequest download = new HttpRequest();
        download.setMethod("GET");
        download.setUrl(url);
        // The whole response body is held in memory before it is written.
        byte[] data = BdpManager.getInst().getService(HttpService.class).request(context, download).getData();
        // The file name in the cache folder is fixed, so each run overwrites the previous
        // download.
        File zip = new File(context.getCacheDir(), "jssdk_update.zip");
        try (OutputStream out = new FileOutputStream(zip)) {
            out.write(data);
        }
        // Later steps find the zip through request.zipFile.
        request.zipFile = zip;
        request.trace.log("downloaded " + data.length + " bytes from " + url);
        return true;
    }
}
