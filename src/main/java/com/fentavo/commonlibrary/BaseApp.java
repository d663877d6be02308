/*
 * The library's Application: the app-wide Context, the user's gender as the session stored it, the
 * debug switch and the last loaded profile.
 */
package com.fentavo.commonlibrary;

import android.app.Application;

import com.fentavo.commonlibrary.bean.EnvConfig;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;

public class BaseApp extends Application {
    private static BaseApp instance;

    /** the user's profile as last loaded by the mine tab */
    public static UserInfoBean data;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static boolean isIsMan() {
        return GenderEnum.MALE.toString().equals(UserPrefs.getGender());
    }

    public static boolean isFemale() {
        return GenderEnum.FEMALE.toString().equals(UserPrefs.getGender());
    }

    public static boolean isDebug() {
        return EnvConfig.isDebug();
    }
}
