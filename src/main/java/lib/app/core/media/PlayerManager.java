/*
 * Owns one MediaPlayer for the whole process, created on first use and recreated after release.
 * setSurfaceView ties the player's display to a SurfaceView's surface while that surface exists,
 * and play attaches the event listeners, prepares the URL asynchronously and starts a main-thread
 * loop that sends PROGRESS while playing. Call order matters: set the surface and listener, call
 * play, and call reset before playing another URL, since setDataSource only works on an idle
 * player. release ends the loop, frees the player and forgets the view and listener.
 */
package lib.app.core.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 单例视频播放器：在SurfaceView上用MediaPlayer播放网络视频，并把进度、完成、缓冲、异常和错误
 * 作为事件交给监听者
 */
public class PlayerManager {

    public enum PlayerEvent {
        /** args: 当前位置ms，总时长ms；播放中按间隔发送 */
        PROGRESS,
        /**
         * No args; sent by MediaPlayer's completion callback when playback reaches the end.
         */
        COMPLETE,
        /** args: 缓冲百分比 */
        BUFFER_UPDATE,
        /** args: 异常描述；设置数据源失败 */
        EXCEPTION,
        /** args: what，extra；MediaPlayer报告的错误 */
        ERROR
    }

    public interface OnEventListener {
        void onEvent(PlayerEvent eventType, Object... args);
    }

    private static final PlayerManager INSTANCE = new PlayerManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    /**
     * Milliseconds between PROGRESS checks, read at each repost, so a change takes effect after
     * the current tick.
     */
    private int progressInterval = 1000;
    private OnEventListener listener;
    /**
     * Set only by the prepared callback and cleared by play, reset and release; progressTask
     * checks it because position and duration can only be read from a prepared player.
     */
    private boolean prepared;

    private final Runnable progressTask = new Runnable() {
        @Override public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                emit(PlayerEvent.PROGRESS, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            }
            // Reposts itself even when paused, completed or failed, so the loop runs until reset
            // or release removes it and only emits while playing.
            handler.postDelayed(this, progressInterval);
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override public void surfaceCreated(SurfaceHolder holder) {
            // Fires only for a surface created after setSurfaceView added this callback.
            getMediaPlayer().setDisplay(holder);
        }

        @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                // Detaches the display so the player stops drawing into the surface that is going
                // away.
                mediaPlayer.setDisplay(null);
            }
        }
    };

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /** 当前的MediaPlayer，没有时新建 */
    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /** 准备完成后才能start/pause */
    public boolean isPrepared() {
        return prepared;
    }

    public PlayerManager setSurfaceView(SurfaceView surfaceView) {
        // Unhooks the previous view so it no longer drives the player; the new view must not be
        // null.
        if (this.surfaceView != null) {
            this.surfaceView.getHolder().removeCallback(surfaceCallback);
        }
        this.surfaceView = surfaceView;
        surfaceView.getHolder().addCallback(surfaceCallback);
        return this;
    }

    public PlayerManager setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
        return this;
    }

    public PlayerManager setOnEventListener(OnEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 异步准备url，autoStart为true时准备完成即播放
     */
    public void play(Context context, String url, boolean autoStart) {
        MediaPlayer player = getMediaPlayer();
        // Cleared before preparing so progressTask and isPrepared never report a player from an
        // earlier URL as ready.
        prepared = false;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (autoStart) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> emit(PlayerEvent.COMPLETE));
        player.setOnBufferingUpdateListener((mp, percent) -> emit(PlayerEvent.BUFFER_UPDATE, percent));
        player.setOnErrorListener((mp, what, extra) -> {
            emit(PlayerEvent.ERROR, what, extra);
            // Returning true marks the error as handled, so MediaPlayer does not also report
            // completion.
            return true;
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            emit(PlayerEvent.EXCEPTION, String.valueOf(e));
            // Returns before the progress loop is scheduled, so a failed source starts no loop.
            return;
        }
        // Removes any pending run first so repeated play calls keep a single loop.
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, progressInterval);
    }

    /** 停止进度并回到未设置数据源的状态 */
    public void reset() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (mediaPlayer != null) {
            // Keeps the MediaPlayer object for the next play, which sets its listeners again.
            mediaPlayer.reset();
        }
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Dropped so getMediaPlayer creates a new player on next use; the listener is cleared
            // too and must be set again.
            mediaPlayer = null;
        }
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);
            surfaceView = null;
        }
        listener = null;
    }

    private void emit(PlayerEvent eventType, Object... args) {
        // Events sent while no listener is set are lost.
        if (listener != null) {
            listener.onEvent(eventType, args);
        }
    }
}
