/*
 * Holds two shared HTTP clients built once in the static initializer, plus the domain matching and
 * cookie handling they rely on. The default client gets 60 second settings, two interceptors,
 * HTTP_1_1 only and a NetCookieJar; the short client gets 8 second settings and a GzipInterceptor
 * but no cookie jar. Both share one lazily created dispatcher. NetCookieJar keeps cookies in
 * memory, mirrors them to a preferences-backed store, and hands them to requests only for hosts in
 * the trusted list or the host-configured cookie list. A per-thread extraCookies string lets a
 * caller add cookies to requests to trusted hosts.
 */
package app.bridge;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import app.host.HostManager;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Http Client
 */
public class HttpClients {
    public static i.d0.b_2 defaultClientBuilder = new i.d0.b_2();
    public static i.d0 defaultClient;
    public static i.d0 shortTimeoutClient;
    public static volatile i.s dispatcher = null;
    /**
     * Per-thread, so a value set by one request thread is only read by requests built on that same
     * thread; it is a semicolon-separated cookie string.
     */
    public static ThreadLocal<String> extraCookies = new ThreadLocal<>();


    static {
        // default settings
        int timeout = 60 * 1000; // minute
        // The same timeout is passed to the builder's a, c and b methods.
        defaultClientBuilder.a(timeout, TimeUnit.MILLISECONDS);
        defaultClientBuilder.c(timeout, TimeUnit.MILLISECONDS);
        defaultClientBuilder.b(timeout, TimeUnit.MILLISECONDS);
        defaultClientBuilder.a(new DefaultInterceptor());
        defaultClientBuilder.a(Collections.singletonList(i.e0.HTTP_1_1));
        // Needs the application context from AppbrandContext when this class is first loaded,
        // because the cookie jar is created here.
        defaultClientBuilder.a(new NetCookieJar(AppbrandContext.getInst().getApplicationContext()));
        defaultClientBuilder.b(new NetworkInterceptor());
        defaultClientBuilder.a(getDispatcher());
        defaultClient = defaultClientBuilder.a();
        // client with an 8s timeout
        i.d0.b_2 client8sTimeout = new i.d0.b_2();
        timeout = 8 * 1000;
        client8sTimeout.a(timeout, TimeUnit.MILLISECONDS);
        client8sTimeout.c(timeout, TimeUnit.MILLISECONDS);
        client8sTimeout.b(timeout, TimeUnit.MILLISECONDS);
        client8sTimeout.a(new GzipInterceptor());
        client8sTimeout.a(Collections.singletonList(i.e0.HTTP_1_1));
        // getDispatcher returns the instance already created for the default client, so both
        // clients share it.
        client8sTimeout.a(getDispatcher());
        shortTimeoutClient = client8sTimeout.a();
    }

    /**
     * Synchronized lazy creation, so concurrent first callers still get one instance.
     */
    public static synchronized i.s getDispatcher() {
        if (dispatcher == null) {
            // Core size 0 with a SynchronousQueue means each task is handed to an idle thread or
            // gets a new one, and idle threads end after 60 seconds.
            dispatcher = new i.s(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue(), i.o0.e_2.a("TmaOkHttp Dispatcher", false)));
            dispatcher.a(10);
        }
        return dispatcher;
    }

    public static boolean matchesTrustedDomain(String url) {
        return hostMatchesAny(url, NetDomains.trustedDomains);
    }

    /**
     * Matches the URL's host against each domain exactly or as a subdomain, case-insensitively.
     * For example host "api.example.com" with domain ".example.com" becomes "example.com" and
     * matches via the "." suffix, while "badexample.com" does not. Returns false for a null URL, a
     * null list or a URL with no host; null and blank entries are skipped.
     */
    private static boolean hostMatchesAny(String url, List<String> domains) {
        if (url == null || domains == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null || host.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : domains) {
            if (domain == null) {
                continue;
            }
            String d = domain.trim().toLowerCase(Locale.ROOT);
            // A leading dot is stripped so ".example.com" and "example.com" behave the same.
            if (d.startsWith(".")) {
                d = d.substring(1);
            }
            if (d.isEmpty()) {
                continue;
            }
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }

    public static class NetCookieJar implements i.r {

        /**
         * In-memory cookies read by requests; they come from saved storage and from every
         * response.
         */
        public CookieStore cookieStore;
        /**
         * Stays null without a context, in which case nothing is read from or written to
         * persistent storage.
         */
        public CookieStorage persistentStore;
        public boolean cookiesLoaded;

        public NetCookieJar(Context context) {
            this.cookieStore = new MemoryCookieStore();
            if (context != null) {
                persistentStore = new PrefsCookieStorage(context);
            }
            loadSavedCookies();
        }

        @Override
        public synchronized List<i.q> a(i.z url) {
            AppBrandLogger.d("tma_NetBus", "loadForRequest ", url);
            String urlString = url.toString();
            List<String> cookieList = HostManager.getInst().getSettingsList(2001, NetDomains.cookieDomains);
            boolean isInCookieList = hostMatchesAny(urlString, cookieList);
            boolean hasChecked = hostMatchesAny(urlString, NetDomains.trustedDomains);
            List<i.q> filteredCookies = new ArrayList<>();
            List<i.q> invalidCookies = new ArrayList<>();
            // Called on each request because loading is retried until some saved cookies have been
            // found.
            loadSavedCookies();
            Iterator<i.q> it = cookieStore.iterator();
            while (it.hasNext()) {
                i.q currentCookie = it.next();
                if (currentCookie.b() < System.currentTimeMillis()) {
                    invalidCookies.add(currentCookie);
                    it.remove();
                } else if (currentCookie.a(url)) {
                    if (!hasChecked && !isInCookieList) {
                        continue;
                    }
                    AppBrandLogger.d("tma_NetBus", "loadForRequest currentCookie ", currentCookie);
                    AppBrandLogger.d("tma_NetBus", "loadForRequest getCookie ",
                            CookieManager.getInstance().getCookie(url.toString()));
                    filteredCookies.add(currentCookie);
                }
            }
            if (persistentStore != null) {
                ((PrefsCookieStorage) persistentStore).removeAll(invalidCookies);
            }
            // Extra cookies are only added for trusted hosts, not for hosts that are only in the
            // cookie list; entries that fail to parse are dropped.
            if (hasChecked && extraCookies.get() != null) {
                String[] cookieArray = extraCookies.get().split(";");
                for (String cookie : cookieArray) {
                    i.q parsedCookie = i.q.a(url, cookie);
                    if (parsedCookie != null) {
                        filteredCookies.add(parsedCookie);
                    }
                }
            }
            AppBrandLogger.d("tma_NetBus", "loadForRequest validCookies", filteredCookies);
            return filteredCookies;
        }

        /**
         * cookiesLoaded is set only when storage returns at least one cookie, so an empty store is
         * read again on the next call.
         */
        public final void loadSavedCookies() {
            if (cookiesLoaded) {
                return;
            }
            if (persistentStore != null) {
                List<i.q> cookies = ((PrefsCookieStorage) persistentStore).loadAll();
                if (cookies.size() <= 0) {
                    return;
                }
                cookiesLoaded = true;
                ((MemoryCookieStore) cookieStore).addAll(cookies);
            }
        }

        @Override
        public synchronized void a(i.z url, List<i.q> cookies) {
            AppBrandLogger.d("tma_NetBus", "saveFromResponse ", url);
            List<String> cookieList = HostManager.getInst().getSettingsList(2001, NetDomains.cookieDomains);
            boolean isInCookieList = hostMatchesAny(url.toString(), cookieList);
            boolean hasChecked = hostMatchesAny(url.toString(), NetDomains.trustedDomains);
            ((MemoryCookieStore) cookieStore).addAll(cookies);
            if (isInCookieList || hasChecked) {
                if (persistentStore != null) {
                    List<i.q> persistentCookies = new ArrayList<>();
                    for (i.q cookie : cookies) {
                        if (cookie.f()) {
                            persistentCookies.add(cookie);
                        }
                    }
                    ((PrefsCookieStorage) persistentStore).saveAll(persistentCookies);
                }
                CookieManager cookieManager = CookieManager.getInstance();
                for (i.q cookie : cookies) {
                    cookieManager.setCookie(url.toString(), cookie.toString());
                }
                CookieManager.getInstance().flush();
            }
        }

        /**
         * Substring test, so any item appearing anywhere in target counts; a null list gives
         * false.
         */
        public final boolean containsAny(String target, List<String> items) {
            if (items != null) {
                for (String item : items) {
                    if (target.contains(item)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
