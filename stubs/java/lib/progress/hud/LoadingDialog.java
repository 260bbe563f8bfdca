/*
 * Stand-in for the loading-HUD library (not served by any registry): a plain dialog with a spinning
 * progress bar, with the members the app calls.
 */
package lib.progress.hud;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public enum Style {
        SPIN_INDETERMINATE
    }

    public final ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
        setCancelable(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setStyle(Style style) {
        return this;
    }

    /**
     * The spinner's size in dp.
     */
    public LoadingDialog setSize(int width, int height) {
        float density = getContext().getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * density), (int) (height * density));
        progressBar.setLayoutParams(params);
        return this;
    }
}
