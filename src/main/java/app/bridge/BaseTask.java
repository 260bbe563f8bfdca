/*
 * Abstract task base bound to a ServiceLocator through BaseTaskHolder; subclasses implement the
 * readiness check and callbacks for start, step, tagged JSON messages, stop, launch result and
 * release.
 */
package app.bridge;

import java.util.List;

import org.json.JSONObject;

import app.bridge.api.invoke.callback.ResultData;
import app.bridge.api.invoke.callback.SendCallback;
import app.services.ServiceLocator;
import app.bridge.services.task.BaseTaskHolder;

public abstract class BaseTask extends BaseTaskHolder<ServiceLocator> {

    public BaseTask(ServiceLocator modular) {
        super(modular);
    }

    public abstract boolean isReady();

    public abstract void onStart(TaskEvent event);

    /**
     * Step handlers report back through the supplied SendCallback.
     */
    public abstract void onStep(TaskEvent event, SendCallback callback);

    public abstract void onMessage(List<String> tags, JSONObject data);

    public abstract void onStop(TaskEvent event);

    public abstract void onResult(LaunchParams event, ResultData data);

    public abstract void onRelease(TaskEvent event);
}
