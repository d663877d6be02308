/*
 * Loads a user's avatar from its URL into an ImageView, centre-cropped, with the default avatar
 * while it loads and when it fails.
 */
package com.fentavo.commonlibrary.ui.widget.discussionavatarview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentavo.commonlibrary.R;

public final class AvatarImageLoader {
    private AvatarImageLoader() {
    }

    public static void loadAvatar(String url, ImageView view) {
        if (view == null) {
            return;
        }
        try {
            Glide.with(view).load(url)
                    .apply(new RequestOptions().centerCrop().dontAnimate()
                            .placeholder(R.drawable.default_man_avatar)
                            .error(R.drawable.default_man_avatar))
                    .into(view);
        } catch (IllegalArgumentException e) {
            // the view's activity is already destroyed: nothing to show it on
        }
    }
}
