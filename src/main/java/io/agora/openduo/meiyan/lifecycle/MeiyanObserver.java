/*
 * The beauty (FaceUnity) pipeline of the video screen, tied to its lifecycle: camera capture
 * rendered into the local preview and passed to the RTC video source (RtcVideoConsumer), the
 * front/back camera, and the face samples taken for the face-legality check. The beauty engine
 * and the camera are not available on this host: capture is a state (started with a preview
 * and the screen resumed), and a face sample is 1 while frames are being captured, else 0.
 */
package io.agora.openduo.meiyan.lifecycle;

import android.app.Activity;
import android.view.TextureView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class MeiyanObserver implements LifecycleObserver {
    private final Activity activity;
    private boolean rendererReady;
    private boolean capturing;
    private boolean frontCamera = true;
    private TextureView localPreview;

    public MeiyanObserver(Activity activity) {
        this.activity = activity;
    }

    public void initFURenderer() {
        rendererReady = true;
    }

    public void setLocalPreview(TextureView preview) {
        localPreview = preview;
        refreshCapture();
    }

    /** (re)starts capture into the preview */
    public void refreshCapture() {
        capturing = rendererReady && localPreview != null && !activity.isFinishing();
    }

    public void stopCapture() {
        capturing = false;
    }

    public void onCameraChangeRequested() {
        frontCamera = !frontCamera;
    }

    /** one face-legality sample: faces seen in the current frame */
    public int setMeiYan() {
        return capturing ? 1 : 0;
    }

    public void release() {
        capturing = false;
        rendererReady = false;
        localPreview = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        release();
    }
}
