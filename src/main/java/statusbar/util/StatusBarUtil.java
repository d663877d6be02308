/*
 * Styles an activity's status bar: its background colour, whether the content is laid out
 * under it, and whether its icons and text are dark (for a light bar) or light.
 */
package statusbar.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

@SuppressWarnings("deprecation")  // the flags are what minSdk 21 has
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Paints the status bar with color (ARGB; 0 is fully transparent). */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * underStatusBar: the content is laid out under the status bar (for a transparent bar) or
     * below it. darkText: dark icons and text for a light bar, else light ones (the dark ones
     * need Android 6; older systems keep light ones).
     */
    public static void setStatusBarMode(Activity activity, boolean underStatusBar, boolean darkText) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (underStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);
    }
}
