/*
 * Answers the createAudioInstance call with a new audio id from a process-wide counter, returned
 * as {"audioId": n}. Any exception is logged and reported through the fail callback.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import platform.base.ApiHandler;

public class CreateAudioInstanceHandler extends ApiHandler {
    /**
     * Shared by every handler instance. getAndIncrement returns the old value, so the first call
     * gets id 0 and the next gets 1.
     */
    public static AtomicInteger audioIdCounter = new AtomicInteger(0);

    public CreateAudioInstanceHandler(String method, int methodId, StatusCallback statusCallback) {
        super(method, methodId, statusCallback);
    }

    @Override
    public void handle() {
        try {
            JSONObject resultJson = new JSONObject();
            int audioId = audioIdCounter.getAndIncrement();
            resultJson.put("audioId", audioId);
            this.callbackOk(resultJson);
        } catch (Exception ex) {
            AppBrandLogger.eWithThrowable("tma_ApiCreateAudioInstanceCtrl", "act", ex);
            this.callbackFail(ex);
        }

    }

    @Override
    public String getApiName() {
        return "createAudioInstance";
    }
}
