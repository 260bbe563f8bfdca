/*
 * Two checks of plain web screens. WebViewActivity takes its URL and title from the intent extras,
 * refuses mixed content and cancels on an SSL error. TestActivity is checked for its layout and
 * the literal resource id it opens with.
 */
package com.zallazo.ke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void webViewActivityShowsItsTitleLoadsItsUrlAndCancelsOnSslErrors() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://ad.example/landing.html")
                .putExtra("title", "Landing page");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The title extra becomes the action bar title.
        assertEquals("Landing page", activity.getSupportActionBar().getTitle());
        assertEquals("https://ad.example/landing.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());

        boolean[] cancelled = {false};
        // Calls the client's SSL error callback directly with a handler that records cancel(). The
        // error argument is null, so the check passes only if the client cancels without reading
        // it.
        shadowOf(activity.webView).getWebViewClient().onReceivedSslError(activity.webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void testActivityOpensWithTheLayoutAtItsLiteralId() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame must be a FrameLayout, the root of the layout that
        // was opened.
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        // Ties the numeric id to the entry name activity_test. If resource ids are renumbered,
        // this assertion fails.
        assertEquals("activity_test", activity.getResources().getResourceEntryName(2131427359));
    }
}
