/*
 * Drives phone login end to end against the local HTTP server: the phone screen or WeChat screen,
 * then the captcha page, the code screen and the hub. The SMS code never comes back over HTTP.
 * readServerLog tees System.out into a buffer for the whole class, and codeFor reads the code from
 * it. The helpers chain: enterPhone returns the intent for the captcha page, passCaptcha feeds it
 * a ticket and returns the intent for the code screen, and openCodeScreen starts that screen and
 * waits for its toast. The last test calls the endpoints directly to check the server's own rules.
 */
package com.zallazo.ke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.zallazo.ke.R;
import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.server.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callback2.ResultCallback;
import lib.app.core.util.TokenUtil;

/** Phone entry, captcha page and code login / bind, through the local server. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    /**
     * passCaptcha asserts that the captcha page loads BASE + "#/tcaptcha", so the app's configured
     * base URL must point at this same address and port.
     */
    static final String BASE = "http://127.0.0.1:" + LocalServer.PORT + "/";
    /**
     * Written from whatever thread prints and read by codeFor on the test thread. Every access
     * locks on the buffer itself.
     */
    static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    /**
     * The original System.out, kept so the tee can forward to it and restoreOut can put it back.
     */
    static PrintStream out;

    BaseApplication app;

    /** The server log stands in for the SMS gateway: the codes are read from it. */
    @BeforeClass
    public static void readServerLog() {
        out = System.out;
        // Each byte goes to the real console first, then into the buffer under its lock. Autoflush
        // is on, so println output reaches both at once.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (serverLog) {
                    serverLog.write(b);
                }
            }
        }, true));
    }

    @AfterClass
    public static void restoreOut() {
        // Runs once after the whole class, so later test classes no longer write into this buffer.
        System.setOut(out);
    }

    @Before
    public void setUp() {
        LocalServer.start();
        // Drops sticky events left by an earlier test, such as the ResultCallback the bind test
        // posts, so they cannot reach this test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        app = (BaseApplication) RuntimeEnvironment.getApplication();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Unlike NewsActivityTest.waitFor, this only runs main-looper tasks that are already due
        // and never advances the simulated clock. It allows up to 500 rounds of 20 ms, about ten
        // seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle before the assertion catches an answer that was posted during the final
        // sleep.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static Intent awaitStarted(Activity from) throws InterruptedException {
        // Peeks while waiting so nothing is consumed. getNextStartedActivity then removes the
        // intent, so a later call sees the next one.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** A request to the local server: a form body makes it a POST; headers are name, value, ... */
    static String http(String path, String form, String... headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        // Headers come in name, value pairs, so ("token", t, "timestamp", ts) sets two properties.
        // The count must be even.
        for (int i = 0; i < headers.length; i += 2) c.setRequestProperty(headers[i], headers[i + 1]);
        // A null form gives a GET. Even an empty string makes a POST with an empty body, which the
        // token checks below use.
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // For status 400 and above the body is read from the error stream, so callers can still
        // match the code inside an error answer.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the captcha page hands the app once it is solved. */
    static String solveCaptcha() throws Exception {
        // The answer is JSON with ticket and randstr fields, which passCaptcha passes on as
        // handler data and the last test reads one by one.
        return http("api/captcha/ticket", null);
    }

    static String codeFor(String phone) throws InterruptedException {
        // Matches exactly six digits after "code for " plus the phone. The phone is inserted
        // unquoted, which works for digits only.
        Pattern p = Pattern.compile("code for " + phone + ": (\\d{6})");
        AtomicReference<String> code = new AtomicReference<>();
        await(() -> {
            synchronized (serverLog) {
                Matcher m = p.matcher(serverLog.toString());
                while (m.find()) code.set(m.group(1));
            }
            return code.get() != null;
        });
        synchronized (serverLog) {
            // Clears the whole log once a code is found, so the next call cannot return the same
            // code. Lines for other phones are cleared too.
            serverLog.reset();
        }
        return code.get();
    }

    /** Enters the phone on the phone screen and goes on to the captcha page. */
    static Intent enterPhone(TelePhoneActivity screen, String phone) throws InterruptedException {
        screen.phoneInput.setText(phone);
        screen.agreeCheckBox.setChecked(true);
        screen.nextButton.performClick();
        // Only returns the intent the phone screen started. The caller decides when to build the
        // captcha activity from it.
        return awaitStarted(screen);
    }

    /** The captcha page calls its handler with the ticket; the page goes on to the code screen. */
    static Intent passCaptcha(Intent toCaptcha) throws Exception {
        UserPrivacyActivity captcha = Robolectric.buildActivity(UserPrivacyActivity.class, toCaptcha).setup().get();
        assertEquals(BASE + "#/tcaptcha", shadowOf(captcha.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, captcha.webView.getSettings().getMixedContentMode());
        // Calls the bridge directly on the web view, with the server's ticket JSON as data. A good
        // ticket makes the page start the code screen and finish itself.
        captcha.webView.call("{\"handlerName\":\"TencentCaptcha\",\"data\":" + solveCaptcha() + ",\"callbackId\":\"cb_1\"}");
        Intent next = awaitStarted(captcha);
        assertTrue(captcha.isFinishing());
        return next;
    }

    static TelePhoneLoginActivity openCodeScreen(Intent intent) throws InterruptedException {
        TelePhoneLoginActivity screen = Robolectric.buildActivity(TelePhoneLoginActivity.class, intent).setup().get();
        // Returns the screen only after this exact toast text has appeared. Each flow test calls
        // codeFor right after.
        await(() -> "验证码已发送至你的手机".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    @Test
    public void phoneLoginWithTheCodeTheServerSentOpensMain() throws Exception {
        WeChatLoginActivity wechat = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();
        wechat.agreeCheckBox.setChecked(true);
        wechat.oneKeyLoginButton.performClick();   // the one-click SDK is not there: falls back to the phone
        // Read at once without waiting, so falling back to the phone screen starts it
        // synchronously.
        Intent toPhone = shadowOf(wechat).getNextStartedActivity();
        TelePhoneActivity phone = Robolectric.buildActivity(TelePhoneActivity.class, toPhone).setup().get();

        TelePhoneLoginActivity code = openCodeScreen(passCaptcha(enterPhone(phone, "13800000001")));
        // Setting the text is enough to submit. No button is clicked, so the screen acts on the
        // entered code itself.
        code.codeInput.editText.setText(codeFor("13800000001"));

        Intent main = awaitStarted(code);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(code.isFinishing());
        // The WeChat and phone screens finish as well, leaving the hub as the only screen of this
        // flow.
        assertTrue(wechat.isFinishing());
        assertTrue(phone.isFinishing());
        // 10001 is the user the server assigns this phone. The same id must also be in the device
        // JSON saved in preferences.
        assertEquals(Integer.valueOf(10001), app.device.getUser_id());
        assertTrue(app.getSharedPreferences(BaseApplication.PREFS, 0).getString(BaseApplication.KEY_DEVICE, "")
                .contains("\"user_id\":10001"));
    }

    @Test
    public void aWrongCodeShowsItsMessageAndStays() throws Exception {
        TelePhoneActivity phone = Robolectric.buildActivity(TelePhoneActivity.class).setup().get();
        TelePhoneLoginActivity code = openCodeScreen(passCaptcha(enterPhone(phone, "13800000001")));
        String sent = codeFor("13800000001");

        // Picks a code sure to differ from the sent one: if the server happened to send 000000,
        // 111111 is entered instead.
        code.codeInput.editText.setText(sent.equals("000000") ? "111111" : "000000");

        await(() -> "验证码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
        assertNull(shadowOf(code).getNextStartedActivity());
        assertNull(app.device.getUser_id());
    }

    @Test
    public void anUnknownPhoneShowsTheRegisterDialog() throws Exception {
        TelePhoneActivity phone = Robolectric.buildActivity(TelePhoneActivity.class).setup().get();
        // The server does not know this phone, so pressing next shows a dialog instead of starting
        // the captcha page.
        phone.phoneInput.setText("13700000000");
        phone.agreeCheckBox.setChecked(true);
        phone.nextButton.performClick();

        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.tv_register));
        assertNull(shadowOf(phone).getNextStartedActivity());

        dialog.findViewById(R.id.tv_register).performClick();
        // Choosing register finishes the phone screen.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void bindModeBindsAndAPhoneOfAnotherUserIsMergedOnOk() throws Exception {
        // Holds the Boolean the screen reports through the sticky ResultCallback. It stays null
        // until the callback runs.
        AtomicReference<Boolean> result = new AtomicReference<>();
        EventBus.getDefault().postSticky((ResultCallback<Boolean>) result::set);
        // A stored user id plus the channel extra "mine" put the flow in bind mode, which the code
        // screen's bindMode flag confirms.
        app.device.setUser_id(10003);
        Intent bind = new Intent(app, TelePhoneActivity.class).putExtra("channel", "mine");
        TelePhoneActivity phone = Robolectric.buildActivity(TelePhoneActivity.class, bind).setup().get();
        TelePhoneLoginActivity code = openCodeScreen(passCaptcha(enterPhone(phone, "13900000003")));
        assertTrue(code.bindMode);
        code.codeInput.editText.setText(codeFor("13900000003"));

        assertEquals(MainActivity.class.getName(), awaitStarted(code).getComponent().getClassName());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.TRUE, result.get());
        // Asks the server afterwards whether the phone is taken, so the bind is shown to have been
        // stored on the server side.
        assertTrue(http("api/user/check_mobile?mobile=13900000003", null).contains("\"exist\":true"));

        // 13800000004 is user 10004's: user 10005 proves it with the code and is offered the merge.
        result.set(null);
        app.device.setUser_id(10005);
        // Skips the phone screen by building the captcha intent directly. The bind flag is passed
        // as the string "true".
        Intent toCaptcha = new Intent(app, UserPrivacyActivity.class).putExtra("phone", "13800000004")
                .putExtra("bind", "true").putExtra("url", BASE + "#/tcaptcha");
        TelePhoneLoginActivity merge = openCodeScreen(passCaptcha(toCaptcha));
        merge.codeInput.editText.setText(codeFor("13800000004"));

        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text names 10004, the user who already owns this phone.
        assertTrue(((TextView) dialog.findViewById(R.id.text_tips)).getText().toString().contains("10004"));
        dialog.findViewById(R.id.tv_ok).performClick();

        assertEquals(MainActivity.class.getName(), awaitStarted(merge).getComponent().getClassName());
        assertEquals("合并成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.TRUE, result.get());
    }

    @Test
    public void theCaptchaHandlerWithoutATicketOrWithAWrongOneFinishesThePage() throws Exception {
        Intent intent = new Intent(app, UserPrivacyActivity.class).putExtra("phone", "13800000001")
                .putExtra("url", BASE + "#/tcaptcha");
        UserPrivacyActivity noTicket = Robolectric.buildActivity(UserPrivacyActivity.class, intent).setup().get();
        // The data carries a randstr but no ticket. The page finishes after one idle and shows the
        // failure toast.
        noTicket.webView.call("{\"handlerName\":\"TencentCaptcha\",\"data\":{\"randstr\":\"@1\"},\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noTicket.isFinishing());
        assertEquals("验证失败，请重试", ShadowToast.getTextOfLatestToast());

        UserPrivacyActivity wrong = Robolectric.buildActivity(UserPrivacyActivity.class, intent).setup().get();
        // A real ticket whose randstr is swapped, so the server's verify step rejects it. Because
        // that answer comes over the network, finishing is awaited, and afterwards the loading
        // dialog must be hidden with no next screen started.
        String ticket = solveCaptcha().replaceAll("\"randstr\":\"[^\"]*\"", "\"randstr\":\"@x\"");
        wrong.webView.call("{\"handlerName\":\"TencentCaptcha\",\"data\":" + ticket + ",\"callbackId\":\"cb_1\"}");
        await(wrong::isFinishing);
        assertEquals("验证失败:1004验证失败", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.loadingDialog.isShowing());
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void theServerWantsTheCaptchaATrueTokenAFreshCodeAndRefusesToMergeTwoWeChatAccounts() throws Exception {
        // Asking for an SMS before the captcha has been verified is refused with 1003. The next
        // two calls verify a ticket and send again.
        assertTrue(http("api/sms/send", "phone=13800000006&type=2").contains("\"1003\""));
        JSONObject ticket = new JSONObject(solveCaptcha());
        http("api/captcha/verify", "phone=13800000006&ticket=" + ticket.getString("ticket") + "&randstr=" + ticket.getString("randstr"));
        http("api/sms/send", "phone=13800000006&type=2");
        // User, phone and code travel in the query string, so the POST body stays empty.
        String bind = "api/user/bind_phone?user_id=10002&phone=13800000006&code=" + codeFor("13800000006");
        String ts = String.valueOf(System.currentTimeMillis());
        // The token is derived from the same timestamp that goes out in the timestamp header.
        String token = TokenUtil.generateToken(Long.parseLong(ts));

        // A forged token is refused with 401.
        assertTrue(http(bind, "", "token", "forged", "timestamp", ts).contains("\"401\""));
        // The same valid request is sent twice and answers 1007, then 1905, so the first call
        // changes server state that the repeat sees.
        assertTrue(http(bind, "", "token", token, "timestamp", ts).contains("\"1007\""));
        assertTrue(http(bind, "", "token", token, "timestamp", ts).contains("\"1905\""));
        assertTrue(http("api/user/merge?phone=13800000006&user_id=10002", "", "token", token, "timestamp", ts)
                .contains("\"444\""));
    }
}
