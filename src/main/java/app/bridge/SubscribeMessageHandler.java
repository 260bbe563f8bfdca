/*
 * subscribe only wraps the template ids and callback in a SubscribeMessageTask and passes it to
 * TaskScheduler with the executor from ThreadPools.
 */
package app.bridge;

import app.services.ApiContext;

import org.json.JSONArray;

public final class SubscribeMessageHandler extends BaseSubscribeApi {
    
    public SubscribeMessageHandler(ApiContext context) {
        super(context);
    }
    
    @Override
    public void subscribe(JSONArray templateIdArray, SubscribeCallback callback) {
        TaskScheduler.execute(new SubscribeMessageTask(templateIdArray, callback), ThreadPools.getExecutor(), true);
    }
}
