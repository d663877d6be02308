/*
 * Puts the calling activity into picture-in-picture mode after checking overlay permission. Both
 * show methods enter directly on API 22 and below, or once overlays are allowed. Otherwise they
 * can open the system overlay settings with request code 100. onActivityResult then retries with
 * the prompt turned off, so a second refusal does not reopen settings. Both entry methods reuse
 * one PictureInPictureParams builder per instance and set the aspect ratio to the screen's width
 * over height.
 */
package io.agora.openduo.utils;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.Rational;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.util.DisplayUtil;

public class FloatingViewUtil {
    private static final String TAG = "zhangsan - " + FloatingViewUtil.class.getSimpleName();
    /**
     * Ties the settings request in the show methods to the check in onActivityResult.
     */
    private static final int CHATHEAD_OVERLAY_PERMISSION_REQUEST_CODE = 100;

    /**
     * The key of the extra data of cutout safe rect
     */
    public final static String EXTRA_CUTOUT_SAFE_AREA = "cutout_safe_area";

    /**
     * Created on the first picture-in-picture entry and reused afterwards; each entry overwrites
     * its aspect ratio.
     */
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;

    /**
     * Must be forwarded from the activity's own onActivityResult. It acts only on request code 100
     * once the overlay permission is granted (the settings screen returns no result code), and
     * always retries through the video path, not the audio one.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 如果ResultCode是RESULT_OK表示悬浮窗权限申请成功
        if (requestCode == CHATHEAD_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (Settings.canDrawOverlays(activity)) {
                showFloatingView(activity, false);
            }
        }
    }

    public void showFloatingView(Activity activity, boolean isShowOverlayPermission) {
        // Settings.canDrawOverlays exists only from API 23, and below that overlay permission is
        // granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT <= 22) {
            startFloatingViewService(activity);
            // Do not need any floating view permission
            return;
        }

        // If the draw over permission is not available open the settings screen to grant the permission.
        if (Settings.canDrawOverlays(activity)) {
            startFloatingViewService(activity);
        } else {
            Log.e(TAG, "isShowOverlayPermission:" + isShowOverlayPermission);
            // Passing false makes a missing permission a silent no-op apart from the log line.
            if (isShowOverlayPermission) {

                // The package: URI opens the overlay settings page for this app in particular.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, CHATHEAD_OVERLAY_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Follows the same permission flow as showFloatingView but enters through
     * startAudioFloatingViewService.
     */
    public void showAudioFloatingView(Activity activity, boolean isShowOverlayPermission) {
        if (Build.VERSION.SDK_INT <= 22) {
            startAudioFloatingViewService(activity);
            // Do not need any floating view permission
            return;
        }

        // If the draw over permission is not available open the settings screen to grant the permission.
        if (Settings.canDrawOverlays(activity)) {
            startAudioFloatingViewService(activity);
        } else {
            Log.e(TAG, "isShowOverlayPermission:" + isShowOverlayPermission);
            if (isShowOverlayPermission) {

                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, CHATHEAD_OVERLAY_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * 进入画中画模式
     */
    private void startFloatingViewService(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The exception thrown here is caught by this method's own catch, so with cutout
                // mode NEVER, picture-in-picture is simply not entered.
                if (activity.getWindow().getAttributes().layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                    throw new RuntimeException("'windowLayoutInDisplayCutoutMode' do not be set to 'never'");
                }
            }

            // Picture-in-picture parameters need API 26, so on API 23 to 25 the method returns
            // without any visible effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mPictureInPictureParamsBuilder == null) {
                    mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                }
                int defaultWidth = DisplayUtil.getScreenWidth(activity) ;
                int defaultHeight = DisplayUtil.getScreenHeight(activity) ;
                // For example, a 1080 x 2340 screen gives a ratio of 1080/2340. If the platform
                // rejects a ratio as outside its allowed range, enterPictureInPictureMode throws
                // and the catch below swallows it.
                Rational rational = new Rational(defaultWidth, defaultHeight);
                mPictureInPictureParamsBuilder.setAspectRatio(rational);
                activity.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, so a caller can skip the overlay-permission check. Apart from building a view, it
     * runs the same cutout check, ratio and entry steps as startFloatingViewService.
     */
    public void startAudioFloatingViewService(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (activity.getWindow().getAttributes().layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                    throw new RuntimeException("'windowLayoutInDisplayCutoutMode' do not be set to 'never'");
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mPictureInPictureParamsBuilder == null) {
                    mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                }

                // 创建一个布局（未添加到界面）
                FrameLayout layout = new FrameLayout(activity);
                // 创建一个测试文字标签
                TextView gte = new TextView(activity);
                gte.setText("test PIP");
                gte.setTextSize(20);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity= Gravity.CENTER;
                layout.addView(gte,params);

                // The ratio comes from the screen size alone, not from the layout built above.
                int defaultWidth = DisplayUtil.getScreenWidth(activity) ;
                int defaultHeight = DisplayUtil.getScreenHeight(activity) ;
                Rational rational = new Rational(defaultWidth, defaultHeight);
                mPictureInPictureParamsBuilder.setAspectRatio(rational);
                activity.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
