/*
 * Preloads a mini-app package by streaming, but first looks for an already verified local package.
 * onLoadLocalPkg scans the app's package records under the directory lock and either completes the
 * request with a matching file or returns false. onRequestSync creates a new package record and
 * starts a StreamDownloader. Its callbacks report start, progress, URL fallbacks, template
 * readiness and the final success or failure through the shared RequestContext. cancel and
 * onRequestSync synchronize on this requester, so once cancel has run no new download starts, and
 * a running downloader is kept so cancel can stop it.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import app.bridge.services.report.event.EventReporter;

import com.tt.miniapphost.util.TimeMeter;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 支持流式下载
 */
public final class StreamPreloadRequester extends BasePkgRequester {
    /**
     * Set when a download starts and cleared by cancel; it is read and written only while holding
     * this requester's monitor.
     */
    public StreamDownloader downloader;
    /**
     * Millis when the current download began. It stays 0 until then, which makes TemplateCallback
     * ignore earlier file events.
     */
    public long startTime;
    /**
     * Once true it stays true; it is guarded by the same monitor as downloader.
     */
    public boolean canceled;

    public StreamPreloadRequester(Context context) {
        super(context, DownloadType.preload);
    }

    @Override
    public boolean onLoadLocalPkg(final RequestContext requestContext) {
        LogUtil.info("StreamPreloadPkgRequester", this.getRequestType(), "onLoadLocalPkg");
        AppInfoEntity appInfoEntity = requestContext.getAppInfo();
        PkgFileManager pkgDownloadManager = PkgFileManager.INSTANCE;
        Context context = this.getContext();
        String appId = appInfoEntity.getAppId();
        if (appId == null) {
            throw new NullPointerException();
        }

        PkgFileManager.AppPkgDir appPkgDir = pkgDownloadManager.getAppDir(context, appId);
        // When tryLock returns null, the request fails at once with code 6012. Returning true
        // tells the caller that the request was already handled.
        PkgFileManager.PkgLock pkgLock = appPkgDir.tryLock();
        if (pkgLock == null) {
            long spentTime = TimeMeter.stop(this.getRequestTimer());
            requestContext.setLengthBytes(spentTime);
            requestContext.setExtraInfo("onLoadLocalPkg, get lock fail");
            requestContext.setRetryCount(6012);
            requestContext.setProgress(0);
            requestContext.setElapsedMillis(0L);
            this.onRequestFail(requestContext);
            return true;
        } else {
            PkgFileManager.PkgInfo exactPkg = null;

            long versionCode;
            List<PkgFileManager.PkgInfo> pkgInfoRecordList;
            try {
                // The lock covers only the record scan. Any error releases the lock before it is
                // rethrown, so the directory is never left locked by this method.
                versionCode = appInfoEntity.getVersionCode();
                pkgInfoRecordList = appPkgDir.listPkgInfos();
                Iterator<PkgFileManager.PkgInfo> iterator = pkgInfoRecordList.iterator();

                while(true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    PkgFileManager.PkgInfo pkgInfo = iterator.next();
                    // A candidate must have the requested version, be Verified and still have its
                    // file on disk. A normal-type record replaces any earlier pick; otherwise the
                    // first match stays. For example, with preload v5, then normal v5, then
                    // preload v5, the normal record wins.
                    if (pkgInfo.getVersionCode() == versionCode && pkgInfo.isState(DownloadState.Verified) && pkgInfo.getPkgFile().exists()) {
                        if (exactPkg == null || pkgInfo.getDownloadType() == DownloadType.normal) {
                            exactPkg = pkgInfo;
                        }
                    }
                }
            } catch (Throwable e) {
                pkgLock.unlock();
                throw e;
            }

            pkgLock.unlock();
            // True means the local file satisfied the request; false means no usable package was
            // found.
            if (exactPkg != null) {
                requestContext.setTargetFile(exactPkg.getPkgFile());
                requestContext.setLengthBytes(TimeMeter.stop(this.getRequestTimer()));
                requestContext.setExtraInfo("useLocalVerifiedApp");
                requestContext.setProgress(0);
                requestContext.setElapsedMillis(0L);
                this.onRequestSuccess(requestContext);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onRequestFail(RequestContext requestContext) {
        // These -2 values overwrite anything set earlier. For example, the lock-failure path sets
        // progress to 0, and it becomes -2 here before the base failure handling runs.
        requestContext.setProgress(-2);
        requestContext.setElapsedMillis(-2L);
        super.onRequestFail(requestContext);
    }

    /**
     * Stops and drops the current downloader, if there is one. A repeated call only logs a
     * warning.
     */
    public final void cancel() {
        synchronized (this) {
            if (!this.canceled) {
                this.canceled = true;
                StreamDownloader downloadClient = this.downloader;
                if (downloadClient != null) {
                    downloadClient.cancel();
                }

                this.downloader = null;
            } else {
                LogUtil.warn("StreamPreloadPkgRequester", "Already canceled before!!");
            }


        }
    }

    @Override
    public void onPkgReady(RequestContext requestContext) {
        super.onPkgReady(requestContext);
        AppInfoEntity appInfoEntity = requestContext.getAppInfo();
        File targetFile = requestContext.getTargetFile();
        // The base handler has already run by the time a missing target file raises
        // NullPointerException.
        if (targetFile == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onRequestSync(RequestContext requestContext) {
        LogUtil.info("StreamPreloadPkgRequester", this.getRequestType(), "onRequestSync");
        AppInfoEntity appInfo = requestContext.getAppInfo();
        PkgFileManager downloadManager = PkgFileManager.INSTANCE;
        Context context = this.getContext();
        String appId = appInfo.getAppId();
        if (appId == null) {
            throw new NullPointerException();
        }

        // A fresh package record for this version and request type supplies both the package file
        // to write and the install directory for the streamed content.
        PkgFileManager.PkgInfo pkgInfo = downloadManager.getAppDir(context, appId).createPkgInfo(appInfo.getVersionCode(), this.getRequestType());
        File installDir = pkgInfo.getInstallDir();
        requestContext.setElapsedMillis(appInfo.getPkgSize());
        requestContext.setTargetFile(pkgInfo.getPkgFile());
        // The start event is flushed and the success text stored before the cancel check, so both
        // happen even if a cancel has already occurred and no download starts.
        EventReporter tracker = new EventReporter("mp_download_start", appInfo);
        tracker.put("request_type", this.getRequestType());
        tracker.flush();
        requestContext.setExtraInfo("download & check success");
        // Under the lock and only if not canceled, the method builds the downloader, attaches the
        // template listener, stamps startTime, starts the download and then publishes the
        // downloader for cancel.
        synchronized (this) {
            if (!this.canceled) {
                File targetFile = requestContext.getTargetFile();
                if (targetFile == null) {
                    throw new NullPointerException();
                }

                DownloadType requestType = this.getRequestType();
                StreamDownloader downloadClient = new StreamDownloader(appInfo, targetFile, installDir, "firstLaunchPreloadPkg", requestType, false);
                downloadClient.setFileListener(new StreamPreloadRequester.TemplateCallback(requestContext));

                // startTime is set before start, so template durations are measured from this
                // moment.
                startTime = TimeMeter.currentMillis();

                downloadClient.start(new StreamPreloadRequester.DownloadCallback(requestContext));
                // The downloader is stored after start returns. A cancel arriving during start
                // waits on the lock until it is stored, then stops it.
                this.downloader = downloadClient;
            }
        }

    }

    /**
     * Reports when template.js of a template package has streamed in, with the time since the
     * download began and the length of the file's data.
     */
    public final class TemplateCallback implements StreamFileListener {
        public final RequestContext requestContext;

        public TemplateCallback(RequestContext requestContext) {
            this.requestContext = requestContext;
        }

        @Override
        public void onFileReady(StreamFile templateFile) {
            long startTime = StreamPreloadRequester.this.startTime;
            // Events are reported only after a download has begun, only for template packages, and
            // only for the file named template.js.
            if(startTime > 0 && this.requestContext.getAppInfo().isTemplatePkg() && "template.js".equals(templateFile.getName())) {
                AppInfoEntity appInfoEntity = this.requestContext.getAppInfo();
                EventReporter tracker = new EventReporter("mp_download_template_result", appInfoEntity);
                tracker.put("request_type", StreamPreloadRequester.this.getRequestType());
                tracker.put("result_type", "success");
                tracker.put("duration", TimeMeter.nowDiff(StreamPreloadRequester.this.startTime));
                tracker.put("request_url", this.requestContext.getAppPath());
                tracker.put("content_length", ZipChecker.lengthOf(templateFile.getData()));
                tracker.flush();
            }

        }
    }

    /**
     * Passes stream download events to the RequestContext. Start and progress go to its callback
     * listener; success and failure go to the requester's handlers, and a timer measures each URL
     * attempt.
     */
    public class DownloadCallback implements StreamDownloadListener {
        public final RequestContext requestContext;
        public TimeMeter timer;

        public DownloadCallback(RequestContext requestContext) {
            this.requestContext = requestContext;
            // The timer starts when this callback is built, just before the download's start call.
            this.timer =  TimeMeter.newAndStart();
        }

        @Override
        public void onDownloadStart() {
            this.requestContext.getCallbackListener().onStart();
        }

        @Override
        public void onDownloadSuccess(PkgInfoList info) {
            // The timer was restarted on each URL failure, so the recorded time covers only the
            // final URL attempt.
            this.requestContext.setLengthBytes(TimeMeter.stop(this.timer));
            StreamPreloadRequester.this.onRequestSuccess(this.requestContext);
        }

        @Override
        public void onDownloadProgress(int progress) {
            this.requestContext.getCallbackListener().onProgress(progress);
        }

        @Override
        public void onUrlFailed(int errCode, String errorStr, String failedUrl, String nextUrl) {
            AppInfoEntity appInfo = this.requestContext.getAppInfo();
            DownloadType requestType = StreamPreloadRequester.this.getRequestType();
            long spentTime = TimeMeter.stop(this.timer);
            EventReporter tracker = new EventReporter("mp_download_result", appInfo);
            tracker.put("request_type", requestType);
            // Gives 1 when no compressed URL is set, and 2 otherwise.
            tracker.put("pkg_compress_type", TextUtils.isEmpty(appInfo.getCompressedUrl()) ? 1 : 2);
            tracker.put("url", failedUrl);
            tracker.put("duration", spentTime);
            tracker.put("result_type", "fail");
            tracker.put("error_msg", errorStr);
            tracker.put("http_status", -2);
            tracker.put("content_length", -2L);
            tracker.flush();
            // Restarting the timer makes the next duration cover only the next URL, and the
            // context now points at nextUrl for later reports.
            this.timer = TimeMeter.newAndStart();
            this.requestContext.setAppPath(nextUrl);
        }

        @Override
        public void onDownloadFail(int errorCode, String errorMessage) {
            // Downloader codes -1 to -7 become full download error codes. For example, -3 gives
            // the Download prefix plus 102, while -4 and any unlisted code give UNKNOWN's 108.
            String realMsg = mappingStreamDownloadCode(errorCode);


            this.requestContext.setLengthBytes(TimeMeter.stop(this.timer));
            this.requestContext.setStatusMessage(realMsg);
            this.requestContext.setExtraInfo(errorMessage);
            // The raw downloader code is kept alongside the mapped status message, so both reach
            // the failure handling.
            this.requestContext.setRetryCount(errorCode);
            StreamPreloadRequester.this.onRequestFail(this.requestContext);
        }


        private String mappingStreamDownloadCode(int errCode) {
            switch(errCode) {
                case -7:
                    return PkgErrorCode.UNSUPPORT_TTAPKG_VERSION.getFullCode();
                case -6:
                    return PkgErrorCode.PKG_FILE_OFFSET_WRONG.getFullCode();
                case -5:
                    return PkgErrorCode.INVALID_URL.getFullCode();
                case -4:
                    return PkgErrorCode.UNKNOWN.getFullCode();
                case -3:
                    return PkgErrorCode.MAGIC_STRING_ERROR.getFullCode();
                case -2:
                    return PkgErrorCode.NETWORK_ERROR.getFullCode();
                case -1:
                    return PkgErrorCode.FILE_NOT_FOUND.getFullCode();
                default:
                    return PkgErrorCode.UNKNOWN.getFullCode();
            }
        }
    }
}
