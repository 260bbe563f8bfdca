package app.bridge;

import android.media.AudioManager;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioPlayer.PlayerState playerState;
    public final AudioPlayer player;

    public AudioFocusListener(AudioPlayer audioPlayer, AudioPlayer.PlayerState playerState) {
        player = audioPlayer;
        this.playerState = playerState;
    }

    /**
     * -1, -2 and -3 are the AudioManager focus-loss codes, and 1 is focus gain.
     */
    @Override
    public void onAudioFocusChange(int i) {
        // 失去焦点时暂停，重新获得焦点时恢复之前被暂停的播放
        if (i == -3 || i == -2 || i == -1) {
            if (playerState.mediaPlayer != null) {
                player.pause(playerState.audioId, (AudioController.PlaybackCallback) null);
            }
        } else if (i == 1) {
            // Resumes only audio flagged pausedByFocus, then clears the flag so a later gain does
            // not replay it.
            if (player.pausedByFocus) {
                player.play(player.pausedAudioId, null);
                player.pausedByFocus = false;
            }
        }
    }
}
