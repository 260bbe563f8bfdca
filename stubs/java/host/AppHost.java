/*
 * Stand-in for the mini-app engine's host-process handle (the engine is not in the project). No
 * mini-app process runs here, so killing them all only logs.
 */
package host;

import android.util.Log;

public class AppHost {
    public static final AppHost INSTANCE = new AppHost();

    public static AppHost getInstance() {
        return INSTANCE;
    }

    public void killAllProcess() {
        Log.i("AppHost", "killAllProcess: no mini-app process runs here");
    }
}
