/*
 * Robolectric tests of the binder that HostCrossProcessCallService returns from onBind. bind
 * creates a fresh service each time and passes it the same intent it was built with. After each
 * test the shared hostBinder and the registered services are cleared, so one test's binder or
 * callback does not leak into the next.
 */
package com.tt.miniapphost.process.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import internal.common.bridge.service.manager.ServiceManager;
import internal.miniapp.host.process.call.CrossProcessCallManager;
import internal.miniapp.host.process.call.HostProcessCallback;

@RunWith(RobolectricTestRunner.class)
public class HostCrossProcessCallServiceTest {

    private static IBinder bind() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostCrossProcessCallService.class);
        return Robolectric.buildService(HostCrossProcessCallService.class, intent).create().get().onBind(intent);
    }

    @After
    public void clear() {
        CrossProcessCallManager.getInstance().hostBinder = null;
        ServiceManager.getInstance().services.clear();
    }

    @Test
    public void aBindAnswersTheHostsBinder() {
        Binder host = new Binder();
        CrossProcessCallManager.getInstance().hostBinder = host;
        assertSame(host, bind());
    }

    @Test
    public void withoutAHostBinderTheHostHearsOfItAndTheBindGetsTheEmptyBinder() {
        // With neither a host binder nor a callback, the bind still gets an EmptyBinder.
        assertTrue(bind() instanceof EmptyBinder);
        boolean[] told = {false};
        ServiceManager.getInstance().register(HostProcessCallback.class, () -> told[0] = true);
        // Once a HostProcessCallback is registered, the next bind runs it and still returns an
        // EmptyBinder.
        assertTrue(bind() instanceof EmptyBinder);
        assertTrue(told[0]);
    }
}
