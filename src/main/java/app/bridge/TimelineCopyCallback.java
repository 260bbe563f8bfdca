package app.bridge;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.tt.miniapp.util.timeline.MpTimeLineReporter;

public class TimelineCopyCallback implements MpTimeLineReporter.Callback {
    public final GraphClickListener listener;

    public TimelineCopyCallback(GraphClickListener graphClickListener) {
        listener = graphClickListener;
    }

    /**
     * Expects a String result. It goes on the clipboard as both label and text before the
     * follow-up task is posted.
     */
    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        ((ClipboardManager) listener.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(str, str));
        TaskScheduler.post(new ClipboardCopyRunnable(this));
    }

    /**
     * The failure is shown through a posted task, not directly in this callback.
     */
    @Override
    public void onFail(String str) {
        TaskScheduler.post(new ReportFailRunnable(this, str));
    }
}
