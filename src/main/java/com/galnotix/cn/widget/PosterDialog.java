/*
 * A poster popup: the server's picture (tap opens its page, wired by the caller) and a close mark.
 */
package com.galnotix.cn.widget;

import android.content.Context;
import android.widget.ImageView;

import com.fentavo.commonlibrary.util.ImageLoader;
import com.galnotix.cn.R;

public class PosterDialog extends PopupDialog {
    public PosterDialog(Context context, int themeResId) {
        super(context, themeResId, R.layout.dialog_poster);
        findViewById(R.id.tvPosterClose).setOnClickListener(v -> dismiss());
    }

    public void setUrl(String imageUrl) {
        ImageLoader.loadImage(getContext(), imageUrl, getIvPoster());
    }

    public ImageView getIvPoster() {
        return findViewById(R.id.ivPoster);
    }
}
