/*
 * All dynamics of one user (opened from the profile page's "more"): hosts UserDynamicFragment.
 */
package com.galnotix.cn.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.galnotix.cn.R;

public class UserDynamicActivity extends BaseActivity {
    /**
     * The id travels under this key as an int extra; start puts it and initData reads it.
     */
    private static final String EXTRA_USER_ID = "userId";

    public static void start(Context context, int userId) {
        context.startActivity(new Intent(context, UserDynamicActivity.class).putExtra(EXTRA_USER_ID, userId));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_dynamic;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("全部动态");
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and replacing again would discard the restored instance.
        if (savedInstanceState == null) {
            // A missing extra gives -1 as the user id passed to the fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_user_dynamic,
                            UserDynamicFragment.newInstance(getIntent().getIntExtra(EXTRA_USER_ID, -1)))
                    .commit();
        }
    }
}
