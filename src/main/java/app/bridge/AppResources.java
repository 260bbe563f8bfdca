/*
 * Resolves an Android string resource through the Application held by the app context service from
 * the service manager. When that service has no Application, an empty string is returned instead
 * of the resource.
 */
package app.bridge;

import android.app.Application;

import androidx.annotation.StringRes;

import app.bridge.bdp.manager.ServiceManager;
import app.bridge.host.service.context.AppContextService;
import kotlin.jvm.internal.Intrinsics;

public final class AppResources {
    public static final String getString(@StringRes int resid) {
        BdpService service = ServiceManager.getInst().getService(AppContextService.class);
        // Kotlin's intrinsic check throws if the service lookup came back null, before the cast
        // below can run.
        Intrinsics.checkExpressionValueIsNotNull(service, "BdpManager.getInst().get\u2026ntextService::class.java)");
        Application application = ((AppContextService) service).getApplication();
        if (application != null) {
            String string = application.getResources().getString(resid);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.resources.getString(resid)");
            return string;
        }

        return "";
    }
}
