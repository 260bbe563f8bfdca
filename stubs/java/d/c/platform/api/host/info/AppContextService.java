/*
 * Stand-in for the mini-app engine's platform services (the engine is a host program that is not in the
 * project): the host application.
 */
package d.c.platform.api.host.info;

import android.app.Application;

public interface AppContextService {
    Application getApplication();
}
