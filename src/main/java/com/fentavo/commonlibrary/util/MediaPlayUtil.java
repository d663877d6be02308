/*
 * Plays one voice clip from a URL at a time and reports its state (preparing, playing, complete,
 * error) to one listener. play prepares in the background, so a listener set right after play
 * still hears PLAYING. onRelease stops and frees the player.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class MediaPlayUtil {
    private static final String TAG = "MediaPlayUtil";

    public enum PlayState {
        PREPARING, PLAYING, COMPLETE, ERROR
    }

    public interface OnPlayStateListener {
        void onPlayState(PlayState state);
    }

    private MediaPlayer player;
    private OnPlayStateListener listener;

    public void setOnPlayState(OnPlayStateListener listener) {
        this.listener = listener;
    }

    /** Stops any clip playing and starts url; an empty url reports ERROR. */
    public void play(Context context, String url) {
        onRelease();
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            report(PlayState.ERROR);
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        mp.setOnPreparedListener(prepared -> {
            if (prepared == player) {
                prepared.start();
                report(PlayState.PLAYING);
            }
        });
        mp.setOnCompletionListener(done -> {
            if (done == player) {
                report(PlayState.COMPLETE);
            }
        });
        mp.setOnErrorListener((failed, what, extra) -> {
            Log.w(TAG, "play failed: " + what + "/" + extra);
            if (failed == player) {
                report(PlayState.ERROR);
            }
            return true;
        });
        try {
            mp.setDataSource(url);
            report(PlayState.PREPARING);
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.w(TAG, "cannot play " + url, e);
            onRelease();
            report(PlayState.ERROR);
        }
    }

    /** Stops and frees the player; the listener stays. */
    public void onRelease() {
        MediaPlayer mp = player;
        player = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            mp.release();
        }
    }

    private void report(PlayState state) {
        if (listener != null) {
            listener.onPlayState(state);
        }
    }
}
