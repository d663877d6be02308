/*
 * The device's maker as the system reports it (e.g. "vivo", "OPPO", "Xiaomi"); some makers need
 * their own steps to turn notifications on.
 */
package com.fentavo.commonlibrary.util;

import android.os.Build;

public final class CarrierUtils {
    private CarrierUtils() {
    }

    /** Build.MANUFACTURER, "" when unknown. */
    public static String getCarrier() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}
