/*
 * Robolectric tests of the login screen. They check that both login buttons require the agreement
 * checkbox, that WeChat login requires the WeChat package, and that the busy dialog is handed over
 * as a sticky EventBus event. The one-click outcomes are decided by the local server from the
 * token placed in OneKeyLoginSdk.token. Each test gets a fresh screen and cleared sticky events,
 * and tearDown clears the static token so it cannot carry into another test.
 */
package com.zallazo.ke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.zallazo.ke.R;
import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.server.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.progress.hud.LoadingDialog;
import lib.quicklogin.sdk.OneKeyLoginSdk;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginActivityTest {
    private WeChatLoginActivity screen;

    @Before
    public void setUp() {
        LocalServer.start();
        // Clears sticky events before the screen is built, so a LoadingDialog posted by an earlier
        // test is not the one getStickyEvent finds.
        EventBus.getDefault().removeAllStickyEvents();
        screen = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The token is a static field and outlives the test, so it is reset here.
        OneKeyLoginSdk.token = null;
    }

    @Test
    public void bothLoginsNeedTheAgreement() {
        screen.wechatLoginButton.performClick();
        assertEquals("请先同意用户协议和隐私条款", ShadowToast.getTextOfLatestToast());
        // Resets the toast record, so the next assertion sees the one-click button's own toast and
        // not the first button's.
        ShadowToast.reset();
        screen.oneKeyLoginButton.performClick();
        assertEquals("请先同意用户协议和隐私条款", ShadowToast.getTextOfLatestToast());
        // Neither refusal shows the loading dialog.
        assertFalse(screen.loadingDialog.isShowing());
    }

    @Test
    public void weChatLoginNeedsWeChat() {
        // No WeChat package is installed in this test, so the click is refused even with the
        // agreement checked.
        screen.agreeCheckBox.setChecked(true);
        screen.wechatLoginButton.performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.loadingDialog.isShowing());
    }

    @Test
    public void weChatLoginPostsTheBusyDialogForTheWeChatAnswer() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A one-byte signature is enough for the package to count as installed.
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        screen.agreeCheckBox.setChecked(true);
        screen.wechatLoginButton.performClick();

        // The posted dialog must be showing and must be the same instance the base class holds in
        // its loadingDialog field.
        LoadingDialog posted = EventBus.getDefault().getStickyEvent(LoadingDialog.class);
        assertTrue(posted.isShowing());
        assertSame(posted, ((com.app.core.base.BaseActivity) screen).loadingDialog);
    }

    @Test
    public void oneClickLoginOfAKnownPhoneOpensTheHub() throws Exception {
        // The server treats this token as a known phone and answers with user 10001.
        OneKeyLoginSdk.token = "one-click-token-1";
        screen.agreeCheckBox.setChecked(true);
        screen.oneKeyLoginButton.performClick();

        assertEquals(MainActivity.class.getName(), PhoneLoginTest.awaitStarted(screen).getComponent().getClassName());
        // The user id may be stored after the hub has been started, so it is awaited separately.
        PhoneLoginTest.await(() -> Integer.valueOf(10001).equals(((BaseApplication) RuntimeEnvironment.getApplication()).device.getUser_id()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewUserSeesTheWelcomeThenTheHub() throws Exception {
        // This token makes the server treat the phone as a new user. The screen then shows a
        // welcome dialog and stays open until tvGoto is clicked.
        OneKeyLoginSdk.token = "one-click-token-2";
        screen.agreeCheckBox.setChecked(true);
        screen.oneKeyLoginButton.performClick();

        PhoneLoginTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvGoto) != null);
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertFalse(screen.isFinishing());
        welcome.findViewById(R.id.tvGoto).performClick();

        assertEquals(MainActivity.class.getName(), PhoneLoginTest.awaitStarted(screen).getComponent().getClassName());
        // Any positive id is accepted, because the new user's id is assigned by the server.
        assertTrue(((BaseApplication) RuntimeEnvironment.getApplication()).device.getUser_id() > 0);
    }
}
