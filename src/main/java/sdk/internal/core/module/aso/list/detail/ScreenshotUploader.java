/*
 * Tracks the step screen's screenshot slots in two parallel arrays: paths holds each picked file
 * and urls its server URL once uploaded. init sizes both arrays, and setScreenshot fills a slot
 * and starts its upload. Each successful upload then checks whether every slot has a URL before
 * firing onFinishCallback.
 */
package sdk.internal.core.module.aso.list.detail;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import lib.sdk.core.net.TaskApi;

import org.json.JSONObject;

/**
 * The step test screen's screenshot slots (at most three, one per sample): each picked image is
 * uploaded at once; the upload is finished when every slot's image is on the server.
 */
public class ScreenshotUploader {

    public interface OnFinishCallback {
        void onFinish();
    }

    public String[] paths = new String[0];
    public String[] urls = new String[0];
    public OnFinishCallback onFinishCallback;

    /**
     * Must run before setScreenshot. For example, five samples give three slots, and a task with
     * no samples gives none, which already counts as finished.
     */
    public void init(AsoTaskInfo taskInfo) {
        int slots = Math.min(3, taskInfo.getScreenshotSimples().size());
        paths = new String[slots];
        urls = new String[slots];
    }

    /** Takes the file for the slot and uploads it; false for a slot the task lacks or no file. */
    public boolean setScreenshot(final int slot, final String path) {
        if (slot < 0 || slot >= paths.length || path == null || !new File(path).isFile()) {
            return false;
        }
        paths[slot] = path;
        // Clearing the URL marks the slot as pending again, so a replaced image holds back
        // isUploadFinished until its own upload lands.
        urls[slot] = null;
        TaskApi.upload(path, new TaskApi.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // A failed upload leaves the slot pending, and a result for a file that has since
                // been replaced in that slot is dropped.
                if (code != 0 || !path.equals(paths[slot])) {
                    return;
                }
                urls[slot] = data.optString("Url");
                if (isUploadFinished() && onFinishCallback != null) {
                    onFinishCallback.onFinish();
                }
            }
        });
        return true;
    }

    public ArrayList<String> getUploadedImages() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(urls));
        // Leaves out slots that are still uploading, so the list can be shorter than the slot
        // count.
        images.removeAll(Collections.singleton(null));
        return images;
    }

    public boolean hasEnoughScreenshots() {
        return !Arrays.asList(paths).contains(null);
    }

    public boolean isUploadFinished() {
        return !Arrays.asList(urls).contains(null);
    }

    /** A callback set after the uploads have finished is called at once. */
    public void setOnFinishCallback(OnFinishCallback callback) {
        onFinishCallback = callback;
        if (isUploadFinished()) {
            callback.onFinish();
        }
    }
}
