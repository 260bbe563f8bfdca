/*
 * VideoView that takes the full space its parent offers instead of keeping the video's aspect
 * ratio; the key and prepared-listener overrides only delegate to the superclass.
 */
package app.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.VideoView;

public class MeasuredVideoView extends VideoView {
    public MeasuredVideoView(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize(0, spec) gives the spec size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED, replacing the size super computed. For example, EXACTLY 1080 by AT_MOST 600
        // measures 1080x600.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);
    }
}
