/*
 * Pauses an AudioPlayer when audio focus is lost and resumes it when focus comes back. Any loss,
 * including transient or duckable, pauses the tracked audio. A full gain plays
 * player.pausedAudioId again, but only while the player's pausedByFocus flag is set.
 */
package app.bridge;

import android.media.AudioManager;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioPlayer.PlayerState playerState;
    public final AudioPlayer player;

    public AudioFocusListener(AudioPlayer audioPlayer, AudioPlayer.PlayerState playerState) {
        player = audioPlayer;
        this.playerState = playerState;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // 失去焦点时暂停，重新获得焦点时恢复之前被暂停的播放
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Pausing is skipped when no MediaPlayer exists; the null is cast to pick the
            // PlaybackCallback overload of pause.
            if (playerState.mediaPlayer != null) {
                player.pause(playerState.audioId, (AudioController.PlaybackCallback) null);
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // The flag is cleared after play, so a repeated focus gain does not restart playback.
            if (player.pausedByFocus) {
                player.play(player.pausedAudioId, null);
                player.pausedByFocus = false;
            }
        }
    }
}
