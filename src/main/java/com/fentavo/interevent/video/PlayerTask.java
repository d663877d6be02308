/*
 * Plays a video onto a SurfaceView for VideoPlayer: once the surface exists, a background task
 * prepares a MediaPlayer on it (looping, muted) from its source; the task is cancelled (and the
 * player released) when the surface goes away. No caller names a video, so the source stays null
 * and nothing plays.
 */
package com.fentavo.interevent.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.SurfaceHolder;

class PlayerTask implements SurfaceHolder.Callback {
    AsyncTask<SurfaceHolder, Void, MediaPlayer> task;
    private Context context;
    private Uri source;
    private MediaPlayer player;

    void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (source == null) {
            return;
        }
        task = new PrepareTask();
        task.execute(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (task != null) {
            task.cancel(true);
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private class PrepareTask extends AsyncTask<SurfaceHolder, Void, MediaPlayer> {
        @Override
        protected MediaPlayer doInBackground(SurfaceHolder... holders) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(context, source);
                mp.setDisplay(holders[0]);
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
                mp.prepare();
                return mp;
            } catch (Exception e) {
                mp.release();
                return null;
            }
        }

        @Override
        protected void onPostExecute(MediaPlayer mp) {
            player = mp;
            if (mp != null) {
                mp.start();
            }
        }

        @Override
        protected void onCancelled(MediaPlayer mp) {
            if (mp != null) {
                mp.release();
            }
        }
    }
}
