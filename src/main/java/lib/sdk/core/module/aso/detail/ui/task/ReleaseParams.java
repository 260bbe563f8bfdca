/*
 * Writes the task id into the body as the number TaskId; an id that is not an int leaves TaskId
 * out and only prints the stack trace.
 */
package lib.sdk.core.module.aso.detail.ui.task;

import org.json.JSONObject;

import lib.sdk.core.net.NetRequest;

/**
 * The release request's params: the id of the task given up.
 */
public class ReleaseParams implements NetRequest.Params {

    @Override
    public void addParams(JSONObject params, String id) {
        try {
            params.put("TaskId", Integer.parseInt(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
