package app.bridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.bridge.api.invoke.callback.ResultData;
import app.bridge.api.invoke.callback.SendCallback;
import app.services.ServiceLocator;

/**
 * Stand-in for the host's task that the mini-app engine hands reports and ad-download state to (the host program
 * is not in the project): ready once started; keeps what it is handed, in order.
 */
public class DebugTask extends BaseTask {
    public final List<DebugPayload> received = new ArrayList<>();
    private boolean ready;

    public DebugTask(ServiceLocator modular) {
        super(modular);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onStart(TaskEvent event) {
        ready = true;
    }

    @Override
    public void onStep(TaskEvent event, SendCallback callback) {
        received.add((DebugPayload) event);
    }

    @Override
    public void onMessage(List<String> tags, JSONObject data) {
    }

    @Override
    public void onStop(TaskEvent event) {
        ready = false;
    }

    @Override
    public void onResult(LaunchParams event, ResultData data) {
    }

    @Override
    public void onRelease(TaskEvent event) {
        received.add((DebugPayload) event);
    }
}
