/*
 * Starts a remote base-bundle update on a background executor. It builds a request from the
 * reporter, time meter and context, and starts a version check step with that request. It then
 * links download, unzip and install steps behind it, executes the install step and notifies an
 * optional done listener.
 */
package app.bridge;

import android.content.Context;

import com.tt.miniapphost.util.TimeMeter;

import app.bridge.services.task.config.DebugFlags;

/**
 * 远程更新基础基础包
 *
 */

public class RemoteBundleLoader implements  Startable {

    public final BundleTracker.Reporter reporter;

    public final TimeMeter timeMeter;

    public final Context context;

    public final BundleHost.DoneListener finishListener;

    public RemoteBundleLoader(BundleHost manager, BundleTracker.Reporter reporter, TimeMeter timeMeter,
                              Context context, BundleHost.DoneListener finishListener) {
        this.reporter = reporter;
        this.timeMeter = timeMeter;
        this.context = context;
        this.finishListener = finishListener;
    }

    @Override
    public void start() {
        reporter.log("start request remote basebundle version");
        // All bundle work runs inside the executed task, so start() only logs and returns.
        TaskExecutor.getInstance().execute(new ExecTask() {
            @Override
            public void run() {
                BundleStep checkStep = new VersionCheckStep();
                RemoteRequest request = new RemoteRequest();
                request.timeMeter = timeMeter;
                // Local test bundle mode needs all three: debug mode, the appbrand_file switch
                // explicitly set to false (it defaults to true), and a __dev__.zip found by
                // ZipChecker.
                request.localTestBundle = DebugFlags.isDebugMode()
                        && !DebugFlags.getSharedPreferences(context, "appbrand_file")
                        .getBoolean("base_local_test_bundle_update_switch", true)
                        && ZipChecker.hasFile(context, "__dev__.zip");
                request.reporter = reporter;
                checkStep.start(context, request);
                BundleStep downloadStep = new DownloadStep();
                checkStep.setNext(downloadStep);
                BundleStep unzipStep = new UnzipStep();
                downloadStep.setNext(unzipStep);
                BundleStep installStep = new InstallStep();
                unzipStep.setNext(installStep);
                installStep.execute();

                // The listener fires after installStep.execute() returns, on the executor thread,
                // and is optional.
                if (finishListener != null) {
                    finishListener.onDone();
                }
            }
        }, false);
    }
}
