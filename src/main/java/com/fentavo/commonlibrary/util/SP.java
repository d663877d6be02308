/*
 * App-wide key/value store on one private SharedPreferences file: put a String, Integer,
 * Boolean, Long or Float, read it back typed by the default given, remove it, and read the
 * server's "theme" switches (stored as JSON) as a ThemeBean.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.bean.ThemeBean;

public final class SP {
    private static final String TAG = "SP";
    private static final String FILE_NAME = "share_data";
    private static final String KEY_THEME = "theme";

    private SP() {
    }

    private static SharedPreferences prefs() {
        return BaseApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores value under key with the matching typed setter; other types are stored as text. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads key with the getter that matches the default's type and returns def when it is
     * unset. A null default returns whatever is stored (or null). A stored value of another
     * type than the default also gives def.
     */
    public static Object get(String key, Object def) {
        SharedPreferences sp = prefs();
        if (!sp.contains(key)) {
            return def;
        }
        try {
            if (def == null) {
                return sp.getAll().get(key);
            } else if (def instanceof String) {
                return sp.getString(key, (String) def);
            } else if (def instanceof Integer) {
                return sp.getInt(key, (Integer) def);
            } else if (def instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) def);
            } else if (def instanceof Long) {
                return sp.getLong(key, (Long) def);
            } else if (def instanceof Float) {
                return sp.getFloat(key, (Float) def);
            }
            return sp.getString(key, def.toString());
        } catch (ClassCastException e) {
            Log.w(TAG, "stored " + key + " is not a " + def.getClass().getSimpleName());
            return def;
        }
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** The stored "theme" JSON as a ThemeBean; null when none is stored or it does not parse. */
    public static ThemeBean getTheme() {
        String json = prefs().getString(KEY_THEME, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, ThemeBean.class);
        } catch (RuntimeException e) {
            Log.w(TAG, "theme does not parse: " + e.getMessage());
            return null;
        }
    }
}
