/*
 * Fills the optional parts of a step row on request. The caller calls the setter for each part the
 * step needs, and each setter makes its view visible. The installed-state text is kept current by
 * a runnable that posts itself again on the shared static handler, so it runs until that handler's
 * callbacks are removed. Sample pictures open ImageViewerActivity with source "3", the full URL
 * list and the index of the tapped picture.
 */
package mc.sdk.core.module.cpa.list.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yj.mcsdk.R;
import com.yj.mcsdk.module.aso.list.ImageViewerActivity;

import app.devicelogin.DownloadUtils;
import lib.sdk.core.module.aso.detail.ui.StepView;
import lib.tasksdk.core.image.ImageLoadManager;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One step of a CPA task: its name and text, and as the step asks, the keyword, the app to
 * install (its size and whether it is installed, checked again every second), a QR code of the
 * link to open, or sample pictures.
 */
public class CpaStepView extends StepView {

    /** Posts the installed-state checks of every step view; the screen clears it when it closes. */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public CpaStepView(Context context) {
        super(context);
    }

    public void setCustomStepName(int index) {
        TextView name = findViewById(R.id.tv_step_name);
        name.setVisibility(VISIBLE);
        // The initial step is the first one, so custom steps count from 2.
        name.setText("第" + (index + 2) + "步");
    }

    public void setAppInfo(int state, final String fileUrl, final String size, final String packageName) {
        final TextView info = findViewById(R.id.tv_app_info);
        info.setVisibility(VISIBLE);
        // Runs at once and then posts itself again every 1000 ms, so the text follows installs and
        // uninstalls within about a second. It holds the view and its context for as long as it
        // keeps running.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The size is shown as given, with an "M" after it; it is not computed here.
                info.setText(size + "M  " + (DownloadUtils.isPackageInstalled(packageName, getContext()) ? "已安装" : "未安装"));
                handler.postDelayed(this, 1000);
            }
        });
    }

    /** Shows the link as a QR code to scan. */
    public void setQrCodeLayoutVisibility(String url) {
        ImageView qrCode = findViewById(R.id.iv_qrcode);
        qrCode.setVisibility(VISIBLE);
        try {
            // Encodes the link at 240 by 240 pixels. A link that can't be encoded, an empty one
            // included, leaves the image view visible but empty and only prints a stack trace.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    // Copies the matrix into the bitmap one pixel at a time: set modules become
                    // black and the rest white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            qrCode.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /** Shows the step's sample pictures; a tap opens them in the image viewer. */
    public void setPictureLayoutVisibility(JSONArray imageUrls) {
        LinearLayout pictures = findViewById(R.id.ll_pictures);
        pictures.setVisibility(VISIBLE);
        final ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < imageUrls.length(); i++) {
            urls.add(imageUrls.optString(i));
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < urls.size(); i++) {
            ImageView picture = new ImageView(getContext());
            // Thumbnails are 72 by 96 dp with a 4 dp gap; at density 3.0 that is 216 by 288 pixels
            // with a 12-pixel margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (72 * density), (int) (96 * density));
            params.rightMargin = (int) (4 * density);
            pictures.addView(picture, params);
            ImageLoadManager.getInstance().load(urls.get(i), picture);
            // The loop index is copied to a final local, so each click listener opens its own
            // picture.
            final int index = i;
            picture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                    intent.putExtra("from", "3");
                    intent.putStringArrayListExtra("data", urls);
                    intent.putExtra("index", index);
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
