/*
 * The app's cache (internal and external cache folders): its size as text ("0KB", "1.5MB") and
 * clearing it.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

public final class CacheUtil {
    private CacheUtil() {
    }

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        size += folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /** Deletes everything inside both cache folders (the folders themselves stay). */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            //noinspection ResultOfMethodCallIgnored
            child.delete();
        }
    }

    /** e.g. 0 gives "0KB", 1536 "1.5KB", 3 145 728 "3MB" (two decimals at most) */
    static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kb;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString() + units[unit];
    }
}
