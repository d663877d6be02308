/*
 * Butter Knife view binding for HomeFragment. The constructor looks up each required view by id in
 * the source view and assigns it to the matching package-visible field. unbind later sets those
 * same fields back to null. The target reference is dropped on unbind, so a second unbind fails.
 */
package com.galnotix.cn.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.galnotix.cn.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, and its null value is what unbind uses to
     * detect a repeat call.
     */
    private HomeFragment target;

    /**
     * findRequiredViewAsType throws when the id is missing from source or the view is not of the
     * given class. The description string names the field in that error, so a layout change that
     * drops an id fails here at bind time.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // There is one line for each @BindView field in HomeFragment. Adding or removing a binding
        // there needs a matching line here and in unbind.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.mRvMatch = Utils.findRequiredViewAsType(source, R.id.rvMatch, "field 'mRvMatch'", DiscreteScrollView.class);
        target.ivPhotoImg = Utils.findRequiredViewAsType(source, R.id.ivPhotoImg, "field 'ivPhotoImg'", NiceImageView.class);
        target.ivPhotoImg2 = Utils.findRequiredViewAsType(source, R.id.ivPhotoImg2, "field 'ivPhotoImg2'", NiceImageView.class);
        target.ivPhotoImg3 = Utils.findRequiredViewAsType(source, R.id.ivPhotoImg3, "field 'ivPhotoImg3'", NiceImageView.class);
        target.mIvHolidyImage = Utils.findRequiredViewAsType(source, R.id.iv_holidy_image, "field 'mIvHolidyImage'", ImageView.class);
        target.rlRank = Utils.findRequiredViewAsType(source, R.id.rl_rank, "field 'rlRank'", RelativeLayout.class);
        target.iv_rank_bg = Utils.findRequiredViewAsType(source, R.id.iv_rank_bg, "field 'iv_rank_bg'", ImageView.class);
        target.iv_rank_trophy = Utils.findRequiredViewAsType(source, R.id.iv_rank_trophy, "field 'iv_rank_trophy'", ImageView.class);
        target.iv_rank_text = Utils.findRequiredViewAsType(source, R.id.iv_rank_text, "field 'iv_rank_text'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.mRlVideoMatch = Utils.findRequiredViewAsType(source, R.id.rl_video_match, "field 'mRlVideoMatch'", RelativeLayout.class);
        target.mRlVoiceMatch = Utils.findRequiredViewAsType(source, R.id.rl_voice_match, "field 'mRlVoiceMatch'", RelativeLayout.class);
        target.mRlFriendMatch = Utils.findRequiredViewAsType(source, R.id.rl_friend_match, "field 'mRlFriendMatch'", RelativeLayout.class);
        target.mRlHolidy = Utils.findRequiredViewAsType(source, R.id.rl_holidy, "field 'mRlHolidy'", RelativeLayout.class);
        target.iv_rank1 = Utils.findRequiredViewAsType(source, R.id.iv_rank1, "field 'iv_rank1'", ImageView.class);
        target.rankImagesLL = Utils.findRequiredViewAsType(source, R.id.rankImagesLL, "field 'rankImagesLL'", LinearLayout.class);
        target.avatar_rank_images1 = Utils.findRequiredViewAsType(source, R.id.avatar_rank_images1, "field 'avatar_rank_images1'", CircleImageView.class);
        target.avatar_rank_images2 = Utils.findRequiredViewAsType(source, R.id.avatar_rank_images2, "field 'avatar_rank_images2'", CircleImageView.class);
        target.avatar_rank_images3 = Utils.findRequiredViewAsType(source, R.id.avatar_rank_images3, "field 'avatar_rank_images3'", CircleImageView.class);
        target.homeTopTitle = Utils.findRequiredViewAsType(source, R.id.homeTopTitle, "field 'homeTopTitle'", LinearLayout.class);
    }

    /**
     * Releases the fragment's view references so they are not held after the views go away.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a failure partway through still counts as
        // unbound.
        this.target = null;

        // Every field assigned in the constructor is nulled here, and any later use of one of
        // these fields before the next bind throws NullPointerException.
        target.magicIndicator = null;
        target.mViewPager = null;
        target.mRvMatch = null;
        target.ivPhotoImg = null;
        target.ivPhotoImg2 = null;
        target.ivPhotoImg3 = null;
        target.mIvHolidyImage = null;
        target.rlRank = null;
        target.iv_rank_bg = null;
        target.iv_rank_trophy = null;
        target.iv_rank_text = null;
        target.ivRight = null;
        target.mRlVideoMatch = null;
        target.mRlVoiceMatch = null;
        target.mRlFriendMatch = null;
        target.mRlHolidy = null;
        target.iv_rank1 = null;
        target.rankImagesLL = null;
        target.avatar_rank_images1 = null;
        target.avatar_rank_images2 = null;
        target.avatar_rank_images3 = null;
        target.homeTopTitle = null;
    }
}
