/*
 * Connects a SurfaceView's holder to a PlayerTask, which receives the surface callbacks, and lets
 * callers cancel that task's work.
 */
package com.fentavo.interevent.video;

import android.content.Context;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoPlayer {
    Context context;
    SurfaceHolder holder;
    SurfaceView surfaceView;
    PlayerTask playerTask = new PlayerTask();


    public void attachSurface(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
        holder = surfaceView.getHolder();
        holder.addCallback(playerTask);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        playerTask.init(context);
    }

    public void stopTask() {
        // Cancels only while the task is RUNNING; a null, pending or finished task is left alone,
        // and cancel(true) allows its thread to be interrupted.
        if (playerTask.task != null && playerTask.task.getStatus() == AsyncTask.Status.RUNNING) {
            playerTask.task.cancel(true);
        }
    }

}
