/*
 * The tag-picking sign-up step (EditLoveActivity) as InputInfoActivityBack opens it for a woman.
 */
package com.galnotix.cn.login.view;

import android.content.Context;

import com.galnotix.cn.login.model.UserDataEditModel;

public class EditWomanLoveActivity extends EditLoveActivity {

    public static void start(Context context, UserDataEditModel userData) {
        start(context, EditWomanLoveActivity.class, userData);
    }
}
