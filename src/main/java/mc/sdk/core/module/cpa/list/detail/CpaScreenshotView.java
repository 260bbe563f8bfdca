/*
 * Adapts ScreenshotView to a CPA task. It shows the task's submit tip, opens the sample in the
 * viewer with source "2" and the slot index, and turns the upload image on or off.
 */
package mc.sdk.core.module.cpa.list.detail;

import android.content.Context;
import android.widget.TextView;

import com.yj.mcsdk.R;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import lib.sdk.core.module.aso.detail.ui.ScreenshotView;

/**
 * One screenshot slot of a CPA task: the sample (a tap opens the image viewer) and the upload
 * slot, which picks an image from the gallery while submission is open.
 */
public class CpaScreenshotView extends ScreenshotView {

    public CpaScreenshotView(Context context) {
        super(context);
    }

    public void setScreenshotInfo(int index, CpaTaskInfo taskInfo) {
        ((TextView) findViewById(R.id.tv_tip)).setText(taskInfo.getSubmitScreenshotTips());
        openViewerOnClick("2", taskInfo, index);
    }

    public void enableScreenshot() {
        refresh();
    }

    public void disableScreenshot() {
        // Only the screenshot image is disabled; the other views keep their state.
        findViewById(R.id.iv_screenshot).setEnabled(false);
    }
}
