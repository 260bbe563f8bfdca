/*
 * Tests the WeChat callback activity by building the intent the WeChat app would send with a login
 * answer and starting the activity on that intent. An accepted code should open the main activity,
 * finish the login screen and store the user id, while a cancel or a refused code only shows a
 * toast.
 */
package com.zallazo.ke.wxapi;

import static com.zallazo.ke.activity.PhoneLoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zallazo.ke.activity.MainActivity;
import com.zallazo.ke.activity.WeChatLoginActivity;
import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.server.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's answer to the login request, in the intent the WeChat app sends (the SDK checks its checksum and token). */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    BaseApplication app;

    @Before
    public void setUp() {
        LocalServer.start();
        // Sticky events stay in the default bus between tests, and one left by an earlier login
        // would otherwise be delivered to any subscriber that registers later.
        EventBus.getDefault().removeAllStickyEvents();
        app = (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * MMessageActV2.send puts the answer bundle in an activity intent for this app, and the shadow
     * application records that intent rather than launching it. The token extra is then added to
     * the recorded intent, and WXEntryActivity is built on it.
     */
    WXEntryActivity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void anAcceptedLoginOpensMainAndStoresTheUser() throws Exception {
        WeChatLoginActivity login = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();

        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "wx-auth-code-1");

        // The answer is handled later, so the test waits for a started activity. Peeking leaves
        // the intent in place for the next line to take.
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(Integer.valueOf(10002), app.device.getUser_id());
    }

    @Test
    public void aCancelledOrUnknownLoginToastsAndStays() throws Exception {
        // A cancel is handled at once, so the toast is read without waiting and no activity has
        // been started.
        WXEntryActivity cancelled = answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        // The toast for the refused code appears only after the exchange, hence the wait, and the
        // stored user id stays null.
        answer(BaseResp.ErrCode.ERR_OK, "forged-code");
        await(() -> "微信登录失败:40029invalid code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app.device.getUser_id());
    }
}
