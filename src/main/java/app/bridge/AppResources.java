package app.bridge;

import android.app.Application;

import androidx.annotation.StringRes;

import app.bridge.bdp.manager.ServiceManager;
import app.bridge.host.service.context.AppContextService;
import h.y.d.j_2;

public final class AppResources {
    /**
     * Falls back to "" when no Application is available. Callers can't tell that apart from an
     * empty resource string.
     */
    public static final String getString2(@StringRes int resid) {
        BdpService service = ServiceManager.getInst().getService(AppContextService.class);
        j_2.a(service, "BdpManager.getInst().get\u2026ntextService::class.java)");
        Application application = ((AppContextService) service).getApplication();
        if (application != null) {
            String string = application.getResources().getString(resid);
            j_2.a(string, "context.resources.getString(resid)");
            return string;
        }

        return "";
    }
}
