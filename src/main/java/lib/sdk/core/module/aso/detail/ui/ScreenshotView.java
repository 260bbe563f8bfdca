/*
 * Each instance inflates mc_item_screenshot with a sample image, an upload slot and a tip. The
 * upload slot starts disabled, so it ignores taps until refresh enables it. bindData fills the tip
 * and the sample's tap, and setScreenshotClick makes a tap on the slot open an image picker, whose
 * result comes back to the hosting activity's onActivityResult.
 */
package lib.sdk.core.module.aso.detail.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yj.mcsdk.R;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.ImageViewerActivity;

import java.io.Serializable;

import lib.tasksdk.core.image.ImageLoadManager;

/**
 * One screenshot slot of an ASO task: the sample (a tap opens the image viewer) and the upload
 * slot, which picks an image from the gallery once the task has reached its screenshot step.
 */
public class ScreenshotView extends LinearLayout {

    /**
     * -1 until setScreenshotClick; the listener reads this field at tap time, and a negative code
     * starts the picker without returning a result.
     */
    public int requestCode = -1;

    public ScreenshotView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mc_item_screenshot, this, true);
        // A disabled view does not run its click listener, so the picker stays closed until
        // refresh.
        findViewById(R.id.iv_screenshot).setEnabled(false);
    }

    public void setExample(String url) {
        ImageLoadManager.getInstance().load(url, findViewById(R.id.iv_example));
    }

    public void bindData(int index, AsoTaskInfo taskInfo) {
        // When there are fewer tips than slots, this slot keeps the tip text from the layout.
        if (index < taskInfo.getScreenshotTips().size()) {
            ((TextView) findViewById(R.id.tv_tip)).setText(ThemeStyleManager.toThemedHtml(taskInfo.getScreenshotTips().get(index)));
        }
        // Passes from "1", the whole task and this slot's index to the viewer.
        openViewerOnClick("1", taskInfo, index);
    }

    /** A tap on the sample opens the image viewer on the task's samples, at this one. */
    public void openViewerOnClick(final String from, final Serializable taskInfo, final int index) {
        findViewById(R.id.iv_example).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                intent.putExtra("from", from);
                intent.putExtra("data", taskInfo);
                intent.putExtra("index", index);
                getContext().startActivity(intent);
            }
        });
    }

    /** A tap on the upload slot picks an image; the result comes back under this request code. */
    public void setScreenshotClick(int requestCode) {
        this.requestCode = requestCode;
        findViewById(R.id.iv_screenshot).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                ((Activity) getContext()).startActivityForResult(intent, ScreenshotView.this.requestCode);
            }
        });
    }

    /** The task has reached its screenshot step: the upload slot takes taps. */
    public void refresh() {
        // Only enables; nothing here disables the slot again.
        findViewById(R.id.iv_screenshot).setEnabled(true);
    }
}
