/*
 * Bridges the host's background audio manager to a result callback: subscribe registers a listener
 * under listenerId, and only play-state changes are forwarded, each as a bundle holding the state
 * string under bgAudioPlayState, while updates, errors and playing toggles are ignored.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.runtime.base.data.entity.DataBundle;
import app.runtime.host.media.audio.BgAudioListener;
import app.runtime.host.media.audio.BgAudioManager;
import app.runtime.host.media.audio.BgAudioModel;

/**
 * Monitors background audio play state and invoke callback.
 */
public final class BgAudioSubscriber implements Startable {

    public final int listenerId;

    public final ResultCallback callback;

    public BgAudioSubscriber(final int listenerId, final ResultCallback callback) {
        this.listenerId = listenerId;
        this.callback = callback;
    }

    @Override
    public void subscribe() {
        // Each call to subscribe registers a fresh anonymous listener under the same listenerId.
        BgAudioManager.getInstance().registerListener(listenerId, new BgAudioListener() {
            @Override
            public void onUpdate(@NonNull BgAudioModel source) {
            }

            @Override
            public void onError(int i, @Nullable BgAudioModel source) {
            }

            @Override
            public void onPlayingChanged(@Nullable BgAudioModel source, boolean isPlaying) {
            }

            @Override
            public void onPlayStateChanged(@NonNull String state, BgAudioModel source, boolean isByUser) {
                final DataBundle.Builder builder = DataBundle.Builder.create();
                builder.put("bgAudioPlayState", state);
                // The source model and isByUser are dropped, and the false flag is passed with
                // every play-state event.
                callback.onResult(builder.build(), false);
            }
        });
    }
}
