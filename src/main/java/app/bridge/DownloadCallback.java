/*
 * Handles the result of an HTTP download call. A response is written by
 * DownloadManager.saveResponse into the file named fileName inside dir, with the result and
 * progress listeners passed through. A failure is logged and passed to the result listener as
 * "download fail" together with the exception.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.tt.miniapphost.AppBrandLogger;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadCallback extends BaseHttpHandler {
    public final DownloadManager download;
    public final DownloadManager.ResultListener callback;
    public final String dir;
    public final String fileName;
    public final DownloadManager.ProgressListener listener;

    public DownloadCallback(DownloadManager download, DownloadManager.ResultListener callback, String uri,
                            String fileName, DownloadManager.ProgressListener listener) {
        this.download = download;
        this.callback = callback;
        // The constructor's uri argument is kept as the parent directory of the target file.
        this.dir = uri;
        this.fileName = fileName;
        this.listener = listener;
    }


    @Override
    public void onResponse(Call call, @NonNull Response response) {
        File file = new File(dir, fileName);
        DownloadManager.saveResponse(download, response, file, callback, listener);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AppBrandLogger.e("tma_DownloadManager", "onFailure", e);
        // The result listener is optional, so a failed download with no listener is only logged.
        if (callback != null) {
            callback.onFail("download fail", e);
        }
    }
}
