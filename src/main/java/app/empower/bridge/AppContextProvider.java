/*
 * Serves the Application that AppbrandInitializer.init stores in LaunchConfig.INSTANCE, so its
 * answer depends on init having run.
 */
package app.empower.bridge;

import android.app.Application;

import d.c.platform.api.host.info.AppContextService;

public class AppContextProvider implements AppContextService {
    @Override
    public Application getApplication() {
        return LaunchConfig.INSTANCE.application;
    }
}
