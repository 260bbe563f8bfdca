package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import java.util.HashMap;
import java.util.Map;

import app.services.ServiceLocator;

/**
 * Stand-in for the mini-app engine's API runtime (the engine is a host program that is not in the project): its
 * table of handlers by API name, which a call from the JS side is dispatched through, and the engine's services.
 */
public class SandboxAppApiRuntime extends ServiceLocator implements ApiTarget {
    private final Map<String, AbsApiHandler> handlers = new HashMap<>();

    /** Enters a handler in the table under its API name. */
    public void register(AbsApiHandler handler) {
        handlers.put(handler.getApiName(), handler);
    }

    public <T> T getService(Class<T> type) {
        return AppbrandContext.getInst().getService(type);
    }

    /** A call from the JS side: its handler runs it; a name the table lacks is answered as not supported. */
    @Override
    public void dispatch(ApiInvokeInfo invokeInfo) {
        AbsApiHandler handler = handlers.get(invokeInfo.getApiName());
        if (handler != null) {
            handler.doInvoke(invokeInfo);
        } else {
            ApiResponse response = ApiResponse.ResponseBuilder.fail(invokeInfo.getApiName(), "feature is not supported in app", 0).build();
            invokeInfo.getCallerTarget().dispatch(new ApiInvokeInfo(this, invokeInfo.getApiName(), response.toJson()));
        }
    }
}
