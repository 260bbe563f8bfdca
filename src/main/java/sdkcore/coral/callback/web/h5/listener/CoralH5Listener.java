/*
 * Handles the ad engine's requests to open an H5 page or an app ad. The bound CoralADListener may
 * take over each request. When it lets the default run, a URL opens in a viewer activity, and an
 * app is downloaded with DownloadManager to an apk named after its package, handed to the package
 * installer and launched once the package appears. A single BroadcastReceiver per download follows
 * both the completion and the install, and the DownloadProcess reports each step.
 */
package sdkcore.coral.callback.web.h5.listener;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.utils.LogUtil;

import ad.core.AdListener;
import vendor.ads.client.core.ad.entity.NativeAdItem;
import vendor.ads.engine.api.AdItem;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 珊瑚广告的 H5 与应用下载动作
 * <p>
 * The engine asks for an H5 page (onAdFailed carries its URL) or for an app (onAdLoaded). An app is
 * downloaded with DownloadManager, installed, and opened once installed; each step is reported
 * through a DownloadProcess to the listener the last clicked ad was bound with.
 */
public final class CoralH5Listener implements AdListener {

    /**
     * Set from outside after construction; coralAD, rewardTask and the listener go into every
     * DownloadProcess built here.
     */
    public Context context;
    public WeakReference<CoralADListener> listenerReference;
    public CoralAD coralAD;
    public RewardTask rewardTask;

    public CoralH5Listener(Context context) {
        // The application context outlives any activity, and it can register receivers and start
        // activities when FLAG_ACTIVITY_NEW_TASK is set.
        this.context = context.getApplicationContext();
    }

    private CoralADListener listener() {
        return listenerReference == null ? null : listenerReference.get();
    }

    @Override
    public void openH5(String url) {
        CoralADListener listener = listener();
        // The default handling runs when no listener is bound or when the listener returns true.
        if (listener == null || listener.openH5(coralAD, url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start(intent);
        }
    }

    @Override
    public void openAppDetail(NativeAdItem nativeAd, AdItem adItem) {
        CoralADListener listener = listener();
        DownloadProcess process = new DownloadProcess(context, coralAD, nativeAd, adItem, rewardTask, listener);
        // Same rule as openH5: the download runs unless a bound listener returns false.
        if (listener == null || listener.download(process)) {
            download(process);
        }
    }

    private void download(final DownloadProcess process) {
        final String packageName = process.getPackageName();
        // The ad SDK's apk folder, where the host reads the downloaded package name from.
        File folder = new File(context.getExternalCacheDir(), "com_qq_e_download/apk");
        folder.mkdirs();
        // The file is named after the package, for example com.example.apk.
        final File apk = new File(folder, packageName + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(process.getDownloadUrl()));
        request.setDestinationUri(Uri.fromFile(apk));
        // The enqueue id is kept so the completion broadcast can be matched to this download.
        process.setId(manager.enqueue(request));

        process.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // Completions of other downloads carry other ids and are ignored.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != process.getId()) return;
                    process.reportDownloadSuccess(apk.getPath(), false);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    start(install);
                } else if (intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    context.unregisterReceiver(this);
                    process.reportInstallSuccess(false);
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    // Activation is reported only when the package has a launch intent and its
                    // activity actually starts.
                    if (launch != null && start(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))) {
                        process.reportAppActivated();
                    }
                }
            }
        };
        context.registerReceiver(process.receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        IntentFilter installed = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installed.addDataScheme("package");
        context.registerReceiver(process.receiver, installed);
        // Reported only after the enqueue and both receiver registrations have been made.
        process.reportDownloadStart(false);
    }

    /**
     * Returns false instead of throwing when no activity can take the intent, since
     * ActivityNotFoundException is a RuntimeException.
     */
    private boolean start(Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            LogUtil.error("TZSDK_CoralH5Listener_start", e.toString(), false);
            return false;
        }
    }
}
