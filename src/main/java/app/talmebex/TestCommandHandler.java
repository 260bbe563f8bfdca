/*
 * Runs test commands named by a URI's "action" query parameter and reports each outcome to a
 * Callback under that action's name. "sdkUpdate" stores the given SDK version fields in
 * preferences and then runs a download, unzip and install chain of bundle steps; "mockSettings"
 * fetches JSON over HTTP and merges its settings into the cached ones; "clean" deletes the storage
 * root directory. Every handled action ends in one onSuccess or onFailure unless an exception
 * escapes, and unknown actions return without any callback.
 */
package app.talmebex;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.util.TimeMeter;

import app.bridge.FeatureSwitchUtil;
import app.bridge.services.storage.prefs.DebugFlags;
import app.bridge.InstallStep;
import app.bridge.DownloadStep;
import app.bridge.BaseBundleInfo;
import app.bridge.RemoteRequest;
import app.bridge.UpdateTrace;
import app.bridge.UnzipStep;
import app.bridge.ZipChecker;
import app.bridge.BundleStep;
import app.bridge.bdp.core.BdpManager;
import app.bridge.network.http.request.HttpRequest;
import app.bridge.network.http.request.HttpResponse;
import app.bridge.network.http.request.HttpService;

import host.AppHost;
import host.storage.StorageDirs;

import kotlin.collections.MapsKt;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class TestCommandHandler {

    public static final TestCommandHandler INSTANCE = new TestCommandHandler();

    public final void handle(Context context, Uri uri, Callback callback) throws JSONException {

        // The whole URI string is percent-decoded and parsed again, so parameters that arrived
        // encoded inside it become readable query parameters.
        final Uri testUri = Uri.parse(Uri.decode(uri.toString()));

        final String action = testUri.getQueryParameter("action");

        if ("sdkUpdate".equals(action)) {

            final String sdkUpdateVersionParam = testUri.getQueryParameter("sdkUpdateVersion");
            final String sdkVersionParam = testUri.getQueryParameter("sdkVersion");
            final String latestSdkUrlParam = testUri.getQueryParameter("latestSDKUrl");

            AppBrandLogger.d("sdkUpdateVersion " + sdkUpdateVersionParam + " latestSDKUrl " + latestSdkUrlParam);

            // Each value is written and applied separately on the same editor; a missing parameter
            // is stored as null.
            final SharedPreferences.Editor editor = DebugFlags.getPreferences(context, "tma_jssdk_info").edit();
            editor.putString("sdk_update_version", sdkUpdateVersionParam).apply();
            editor.putString("sdk_version", sdkVersionParam).apply();
            editor.putString("latest_sdk_url", latestSdkUrlParam).apply();

            // Download hands off to unzip, which hands off to install; start runs the chain from
            // the download step with the request set up by init.
            final BundleStep downloadStep = new DownloadStep();
            final RemoteRequest request = new RemoteRequest();
            request.timeMeter = TimeMeter.newAndStart();
            request.trace = UpdateTrace.create(
                    "handleBaseBundleWhenRestart",
                    "restart",
                    String.valueOf(BaseBundleInfo.getVersion())
            );
            downloadStep.init(context, request);

            final BundleStep unzipStep = new UnzipStep();
            downloadStep.setNext(unzipStep);
            final BundleStep installStep = new InstallStep();
            unzipStep.setNext(installStep);
            downloadStep.start();

            // All processes are killed before the result is reported, whatever request.success
            // turns out to be.
            if (AppHost.getInstance() != null) {
                AppHost.getInstance().killAllProcess();
            }

            // The outcome is read from the request object that the step chain shared and updated.
            if (request.success) {
                callback.onSuccess("sdkUpdate");
                return;
            }

            callback.onFailure("sdkUpdate");
            return;
        } else if ("mockSettings".equals(action)) {

            handleMockSettings(context, testUri, callback);
            return;

        } else if (!"clean".equals(action)) {
            return;
        }

        final String content = testUri.getQueryParameter("content");

        // Cleaning is requested by the lowest bit of "content"
        boolean cleanRequested = false;
        if (content != null) {
            try {
                // Only the lowest bit matters: "3" gives 3 & 1 = 1 and cleans, "2" gives 0 and
                // fails, and a missing or non-numeric value also fails.
                cleanRequested = (Integer.parseInt(content) & 1) == 1;
            } catch (NumberFormatException ignored) {
            }
        }

        if (cleanRequested) {
            ZipChecker.delete(StorageDirs.getRootDir(context));
            callback.onSuccess("clean");
            return;
        }

        callback.onFailure("clean");
    }

    public final void handleMockSettings(Context context, Uri testUri, Callback callback) throws JSONException {

        final String settingsUrl = testUri.getQueryParameter("url");

        // Without a "url" parameter no request is made.
        if (settingsUrl == null) {

            callback.onFailure("mockSettings");
            return;
        }

        HttpResponse settingsResponse;
        try {
            // The GET request carries an empty header map.
            final Map<String, String> requestHeaders = MapsKt.emptyMap();

            final HttpRequest requestModel = new HttpRequest();
            requestModel.setMethod("GET");
            requestModel.setUrl(settingsUrl);
            requestModel.setHeaders(requestHeaders);

            settingsResponse = BdpManager.getInst().getService(HttpService.class)
                    .request(context, requestModel);

            // A null response throws here and is caught below, so it is reported as a failure just
            // like a request error.
            Objects.requireNonNull(settingsResponse, "BdpManager.getInst().get\u2026\n                request)");
        } catch (Exception error) {
            AppBrandLogger.i("mocker", error);
            callback.onFailure("mockSettings");
            return;
        }

        AppBrandLogger.i("mocker", settingsResponse);

        // A body that is not a JSON object throws JSONException out of this method without any
        // callback; a missing "data" or "settings" object gives failure instead.
        final JSONObject data = (new JSONObject(settingsResponse.getBody())).optJSONObject("data");
        final JSONObject settings = (data != null) ? data.optJSONObject("settings") : null;

        if (settings != null) {

            // The fetched settings are merged into the cached settings object, which is then
            // saved, so keys absent from the fetched JSON keep their cached values.
            final JSONObject cacheSettings = FeatureSwitchUtil.readSettings(context);
            FeatureSwitchUtil.mergeSettings(settings, cacheSettings);
            FeatureSwitchUtil.saveSettings(cacheSettings);

            callback.onSuccess("mockSettings");
            return;
        }

        callback.onFailure("mockSettings");
    }

}
