package mc.sdk.core.module.cpa.list.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yj.mcsdk.R;
import com.yj.mcsdk.module.aso.list.ImageViewerActivity;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import lib.tasksdk.core.image.ImageLoadManager;

/**
 * One screenshot slot of a CPA task: the sample (a tap opens the image viewer) and the upload
 * slot, which picks an image from the gallery while submission is open.
 */
public class CpaScreenshotView extends LinearLayout {

    public int index;
    public CpaTaskInfo taskInfo;
    public int position = -1;

    public CpaScreenshotView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mc_item_screenshot, this, true);
        disableScreenshot();
    }

    public void setExample(String url) {
        ImageLoadManager.getInstance().load(url, (ImageView) findViewById(R.id.iv_example));
    }

    public void setScreenshotInfo(int index, CpaTaskInfo taskInfo) {
        this.index = index;
        this.taskInfo = taskInfo;
        ((TextView) findViewById(R.id.tv_tip)).setText(taskInfo.getSubmitScreenshotTips());
        findViewById(R.id.iv_example).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                intent.putExtra("from", "2");
                intent.putExtra("data", CpaScreenshotView.this.taskInfo);
                intent.putExtra("index", CpaScreenshotView.this.index);
                getContext().startActivity(intent);
            }
        });
    }

    /** A tap on the upload slot picks an image; the result comes back under this position. */
    public void setScreenshotClick(int position) {
        this.position = position;
        findViewById(R.id.iv_screenshot).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                ((Activity) getContext()).startActivityForResult(intent, CpaScreenshotView.this.position);
            }
        });
    }

    public void enableScreenshot() {
        findViewById(R.id.iv_screenshot).setEnabled(true);
    }

    public void disableScreenshot() {
        findViewById(R.id.iv_screenshot).setEnabled(false);
    }
}
