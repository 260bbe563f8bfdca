/*
 * Binds callers to the host process's cross-process call binder, fetched from the
 * CrossProcessCallManager singleton. When that binder is missing, onBind logs an error, notifies
 * any HostProcessCallback registered with ServiceManager through onNoBinder, and returns an
 * EmptyBinder instead.
 */
package com.tt.miniapphost.process.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;

import internal.common.bridge.service.manager.ServiceManager;

import internal.miniapp.host.process.call.CrossProcessCallManager;
import internal.miniapp.host.process.call.HostProcessCallback;

public class HostCrossProcessCallService extends Service
{
    public static final String TAG = "HostCrossProcessCallService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        AppBrandLogger.i(TAG, "onBind");

        IBinder hostProcessCrossProcessCallBinder = CrossProcessCallManager.getInstance().getHostProcessCrossProcessCallBinder();
        // One single-element argument array is reused for whichever log message the chosen branch
        // writes.
        Object[] logArgs = new Object[1];
        if (hostProcessCrossProcessCallBinder == null) {
            logArgs[0] = "not get proper Binder for IPC";
            AppBrandLogger.e(TAG, logArgs);
            HostProcessCallback hostProcessCallback = ServiceManager.getInstance().getService(HostProcessCallback.class);
            if (hostProcessCallback != null) {
                hostProcessCallback.onNoBinder();
            }
            // The result is non-null even on failure, because a null from onBind would keep
            // clients' onServiceConnected from running.
            return new EmptyBinder();
        }
        logArgs[0] = "has return proper Binder";
        AppBrandLogger.i(TAG, logArgs);
        return hostProcessCrossProcessCallBinder;
    }
}
