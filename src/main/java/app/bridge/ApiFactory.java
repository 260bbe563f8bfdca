/*
 * Factory contract for an Api that sends requests by id and data, either plainly or with options
 * and a status callback.
 */
package app.bridge;

import host.call.CallHandle;

public interface ApiFactory {

    @Deprecated
    interface Api {

        SyncMsgController request(String id, String data);

        CallHandle requestWithOptions(String id, String data, int async, StatusCallback callback);
    }

    Api createApi();

}
