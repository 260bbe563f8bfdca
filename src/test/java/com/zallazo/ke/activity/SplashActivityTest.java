/*
 * Robolectric tests of the launch screen's routing. With all three permissions granted, it opens
 * WeChat login when no user id is stored, or shows a splash ad and then the hub when one is. Below
 * API 23 a stored user goes straight to the hub. With a permission missing it shows
 * permissionDialog, whose button requests the permissions with request code 1001. The tests
 * deliver the result themselves through onRequestPermissionsResult: a grant reads the device id
 * into the application's device and routes on, while a denial shows a toast and a dialog that
 * opens the app's settings page.
 */
package com.zallazo.ke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AlertDialog;

import com.zallazo.ke.R;
import com.zallazo.ke.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Granting all three before start() lets the screen route at once, without the permission
     * dialog.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void noStoredUserOpensTheLogin() {
        // Permissions are granted before the activity exists, so its first check already passes.
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = start();
        assertEquals(WeChatLoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // With nothing to show, the splash finishes as soon as it starts the login.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredUserSeesTheSplashAdThenTheHub() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        app.device.setUser_id(7);
        SplashActivity splash = start();
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle the ad view is the container's only child, and nothing has been started
        // yet.
        assertEquals(1, splash.splashContainer.getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Three more simulated seconds make the splash go on to the hub.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void belowAndroidMAStoredUserGoesToTheHubWithoutTheAd() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        app.device.setUser_id(7);
        // Forces SDK_INT below M for this start only. The finally block sets it back even if
        // start() throws, so later tests do not run at the lowered level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        SplashActivity splash;
        try {
            splash = start();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        // The hub is started during setup itself, with no idle and no ad.
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingPermissionShowsTheDialogAndGrantingGoesOn() {
        // No permissions were granted, so the dialog shows and no screen is started.
        SplashActivity splash = start();
        assertNotNull(splash.permissionDialog);
        assertTrue(splash.permissionDialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.permissionDialog.findViewById(R.id.iv_permission).performClick();
        // 1001 is the request code the screen checks when the result comes back, and it is passed
        // back below.
        assertEquals(1001, shadowOf(splash).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(PERMISSIONS);
        // The device id is set before the result arrives, because the grant branch reads it into
        // app.device.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Passes back exactly the permissions recorded as requested, with a matching array of
        // three grants.
        splash.onRequestPermissionsResult(1001, shadowOf(splash).getLastRequestedPermission().requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!splash.permissionDialog.isShowing());
        assertEquals("860000000000001", app.device.getImei());
        assertEquals(WeChatLoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPermanentDenialOffersTheSettingsPage() {
        SplashActivity splash = start();
        splash.permissionDialog.findViewById(R.id.iv_permission).performClick();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // All three denied, delivered under the same request code.
        splash.onRequestPermissionsResult(1001, shadowOf(splash).getLastRequestedPermission().requestedPermissions, denied);

        assertEquals("未授权相关权限", ShadowToast.getTextOfLatestToast());
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clears the earlier record of started activities, so the next one checked can only come
        // from the settings button.
        shadowOf(splash).clearNextStartedActivities();
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", open.getAction());
        // Data must be the package: URI of this app, so the settings page opens on its own
        // details.
        assertEquals("package:com.zallazo.ke", open.getDataString());
    }
}
