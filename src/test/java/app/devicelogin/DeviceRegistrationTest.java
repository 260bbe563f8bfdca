/*
 * Registers the device by sending message 0 to the application's messageHandler, then waits until
 * the local server's answer has set the device id. It checks that the server-issued temp_user is
 * "t" followed by the id, and that loadDevice returns a stored temp_user. It then clears the id
 * and registers again from the same phone, expecting the same id back.
 */
package app.devicelogin;

import static com.zallazo.ke.activity.PhoneLoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Message;
import android.provider.Settings;

import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** what=0 registers the device with the server, which gives its id and temp_user. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {

    @Test
    public void theServerGivesTheDeviceItsIdAndTempUserOncePerPhone() throws Exception {
        // The server has to be running before the message is sent, because registration is
        // answered by it.
        LocalServer.start();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Fixes ANDROID_ID so that both registrations present the same phone.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a9f3c2d1e0b4");
        app.messageHandler.sendMessage(Message.obtain(app.messageHandler, 0));
        await(() -> app.device.getId() != null);
        String id = app.device.getId();
        assertEquals("t" + id, app.device.getTemp_user());
        assertNotNull(app.loadDevice().getTemp_user());

        // Clearing only the id makes the wait below meaningful; the second answer must equal the
        // first, since the phone is unchanged.
        app.device.setId(null);
        app.messageHandler.sendMessage(Message.obtain(app.messageHandler, 0));
        await(() -> app.device.getId() != null);
        assertEquals(id, app.device.getId());
    }
}
