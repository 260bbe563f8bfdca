/*
 * Receives the timeline graph result. On success the returned text is copied to the clipboard as
 * plain text and a follow-up runnable is posted; on failure a ReportFailRunnable is posted to show
 * the message.
 */
package app.bridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tt.miniapp.util.timeline.MpTimeLineReporter;

public class TimelineCopyCallback implements MpTimeLineReporter.Callback {
    public final GraphClickListener listener;

    public TimelineCopyCallback(GraphClickListener graphClickListener) {
        listener = graphClickListener;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a String, otherwise the cast throws ClassCastException; the text
        // serves as both the clip label and its content.
        String text = (String) result;
        ((ClipboardManager) listener.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(text, text));
        TaskScheduler.post(new ClipboardCopyRunnable(this));
    }

    @Override
    public void onFail(String message) {
        TaskScheduler.post(new ReportFailRunnable(this, message));
    }
}
