/*
 * When started, sends the template ids through a SubscribeRequest and routes the answer to the
 * callback. Error number 0 calls onSuccess with the extra map; any other number calls onFail with
 * that number, the message and the map, so 5 gives onFail(5, errMsg, extraMap).
 */
package app.bridge;

import android.util.ArrayMap;

import org.json.JSONArray;

public final class SubscribeMessageTask implements Startable {
    public final BaseSubscribeApi.SubscribeCallback callback;
    public final JSONArray templateIdArray;

    public SubscribeMessageTask(JSONArray templateIdArray, BaseSubscribeApi.SubscribeCallback callback) {
        this.templateIdArray = templateIdArray;
        this.callback = callback;
    }

    @Override
    public final void start() {
        new SubscribeRequest().send(this.templateIdArray, new SubscribeRequest.ResponseCallback() {

            @Override
            public final void onResult(int errNo, String errMsg, ArrayMap<String, String> extraMap) {
                if (errNo == 0) {
                    callback.onSuccess(extraMap);
                } else {
                    callback.onFail(errNo, errMsg, extraMap);
                }
            }
        });
    }
}
