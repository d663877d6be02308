/*
 * Copies plain text to the system clipboard and reads the clipboard's first text back (the login
 * screens look for an invitation code there).
 */
package com.fentavo.commonlibrary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fentavo.commonlibrary.BaseApp;

public final class ClipboardUtil {
    private ClipboardUtil() {
    }

    public static void copy(String text) {
        ClipboardManager manager = manager();
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /** The clipboard's first item as text; "" when the clipboard is empty or unreadable. */
    public static String getParse() {
        ClipboardManager manager = manager();
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(BaseApp.getInstance());
        return text == null ? "" : text.toString();
    }

    private static ClipboardManager manager() {
        Context context = BaseApp.getInstance();
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
