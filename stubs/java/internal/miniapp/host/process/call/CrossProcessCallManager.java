/*
 * Stand-in for the mini-app engine (the engine is a host program that is not in the project): the host
 * process's binder for calls from the mini-app processes, once the host has made it.
 */
package internal.miniapp.host.process.call;

import android.os.IBinder;

public class CrossProcessCallManager {
    public static final CrossProcessCallManager INSTANCE = new CrossProcessCallManager();
    public IBinder hostBinder;

    public static CrossProcessCallManager getInstance() {
        return INSTANCE;
    }

    public IBinder getHostProcessCrossProcessCallBinder() {
        return hostBinder;
    }
}
