package com.tt.miniapphost.process.base;

import android.os.Binder;

/**
 * What HostCrossProcessCallService hands a client when the host has no cross-process binder.
 */
public class EmptyBinder extends Binder {
}
