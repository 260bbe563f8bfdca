/*
 * Static helpers that open a link in whatever app handles it, check for and start an installed
 * package, and hex-encode SHA-256 or MD5 digests of text. downloadApk downloads an APK through the
 * system DownloadManager and opens the installer when it completes. It enqueues the download, then
 * registers a one-shot receiver on the application context; the receiver matches the download id,
 * unregisters itself and calls installApk with the saved file. The installer gets a content Uri
 * from FileProvider under the package name plus ".fileprovider", so that provider must cover the
 * file's directory.
 */
package app.devicelogin;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 下载、安装、打开应用及摘要工具
 **/
public class DownloadUtils {

    private static final String TAG = "DownloadUtils";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    // 用浏览器打开链接
    public static void openUrl(String url, Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. When no app can view
        // the Uri, the failure is only logged.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + url, e);
        }
    }

    // 判断App是否安装
    public static boolean isPackageInstalled(String packageName, Context context) {
        // An empty or null name counts as not installed, without asking the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 运行App
    public static void launchApp(String packageName, Context context) {
        // An empty name and a package with no launcher activity both end in the same logged
        // return.
        Intent intent = TextUtils.isEmpty(packageName) ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Log.w(TAG, "no launcher for " + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike openUrl, a failure to start the activity is not caught here.
        context.startActivity(intent);
    }

    // 系统下载器下载APK，完成后通过FileProvider安装
    public static void downloadApk(String url, Context context) {
        // The application context outlives the caller, so the receiver registered on it stays
        // usable until the download finishes.
        final Context app = context.getApplicationContext();
        // The file name comes from the URL's last path segment. A URL ending in /game.apk keeps
        // "game.apk", while a segment not ending in .apk, or no segment, becomes "app_" plus the
        // current millis plus ".apk".
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) {
            name = "app_" + System.currentTimeMillis() + ".apk";
        }
        // Two URLs with the same last segment map to the same file in the app's external Downloads
        // folder.
        final File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setDestinationUri(Uri.fromFile(file))
                .setMimeType(APK_TYPE)
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The receiver matches against the id returned here, because ACTION_DOWNLOAD_COMPLETE is
        // broadcast for every download on the system.
        final long id = manager.enqueue(request);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Broadcasts for other downloads, or with no id (read as -1), are skipped and
                // leave the receiver registered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // Unregistering first means the install is tried at most once per download. The
                // receiver is removed even when the file turns out to be missing, and then nothing
                // more happens.
                app.unregisterReceiver(this);
                if (file.exists()) {
                    installApk(app, file);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13, registering needs an exported or not-exported flag; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    private static void installApk(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        // The read grant lets the package installer open the content Uri. NEW_TASK is needed
        // because the context is the application one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static String sha256Hex(String text) {
        return digestHex("SHA-256", text);
    }

    // 闲玩keycode用的md5
    public static String md5Hex(String text) {
        return digestHex("MD5", text);
    }

    /**
     * Text is encoded as UTF-8, and a null text throws. Each byte becomes two lowercase hex
     * digits, so SHA-256 gives 64 characters and MD5 gives 32.
     */
    private static String digestHex(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff"
                // rather than as a sign-extended value.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide both algorithms, so this is not expected; the
            // checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
