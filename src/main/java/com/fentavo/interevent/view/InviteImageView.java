package com.fentavo.interevent.view;

import android.graphics.Bitmap;

import com.fentavo.commonlibrary.base.view.MvpView;

/**
 * Receives the decoded invite bitmap together with the URL the caller passed in.
 */
public interface InviteImageView extends MvpView {
    void showInviteImage(Bitmap zxingBitmap, String webInviteUrl);
}
