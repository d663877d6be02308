/*
 * Editing one's own profile (route /app/FixPersonDetailsActivity, opened by the profile page's edit
 * bar): shows the avatar, nickname, photos and the editable fields, and opens the height, job,
 * birthday and city editors. The profile is reloaded on every resume, so a value saved in an
 * editor shows when it closes.
 */
package com.galnotix.cn.mine.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.mine.contract.view.PersonDetailsView;
import com.galnotix.cn.mine.presenter.PersonDetailsPresenter;
import com.galnotix.cn.setting.EditBirthdayActivity;
import com.galnotix.cn.setting.EditCityActivity;
import com.galnotix.cn.setting.EditHeightActivity;
import com.galnotix.cn.setting.EditJobActivity;

/**
 * Only the details half of PersonDetailsView is used here; the follow callback is left empty.
 */
public class EditPersonDetailsActivity extends AbsBaseActivity<PersonDetailsPresenter> implements PersonDetailsView {
    /**
     * This holds the latest loaded profile. It is null until the first response, so taps on the
     * editor rows do nothing until then.
     */
    private UserDetailsBean details;

    @Override
    protected PersonDetailsPresenter createPresenter() {
        return new PersonDetailsPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_person_details;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("编辑资料");
        findView(R.id.rl_edit_height).setOnClickListener(v -> {
            if (details != null) {
                // The height is passed as an int, which is 0 when it is missing or not a number.
                EditHeightActivity.start(this, parseHeight(details.getHeight()));
            }
        });
        findView(R.id.rl_edit_job).setOnClickListener(v -> {
            if (details != null) {
                EditJobActivity.start(this, details.getJobId());
            }
        });
        findView(R.id.rl_edit_birthday).setOnClickListener(v -> {
            if (details != null) {
                EditBirthdayActivity.start(this, details.getBirthday());
            }
        });
        findView(R.id.rl_edit_city).setOnClickListener(v -> {
            if (details != null) {
                EditCityActivity.start(this, details.getCity());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The signed-in account is parsed as the int user id. Reloading on each resume is what
        // refreshes the fields after an editor closes.
        getPresenter().loadUserDetails(Integer.parseInt(UserPrefs.getYxAccount()));
    }

    /**
     * Null, empty and non-numeric values give 0, and the text is trimmed first. For example, " 175
     * " gives 175 and "175cm" gives 0.
     */
    private static int parseHeight(String height) {
        try {
            return TextUtils.isEmpty(height) ? 0 : Integer.parseInt(height.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void showUserDetails(UserDetailsBean userDetails) {
        details = userDetails;
        ImageLoader.loadImageWithGender(this, userDetails.getGender(), userDetails.getHeadImage(),
                (ImageView) findView(R.id.iv_edit_avatar));
        this.<TextView>findView(R.id.tv_edit_nickname).setText(userDetails.getNickName());
        // A null photo list counts as 0, so the field shows "0张".
        int photos = userDetails.getPhotos() == null ? 0 : userDetails.getPhotos().size();
        this.<TextView>findView(R.id.tv_edit_photos).setText(photos + "张");
        int height = parseHeight(userDetails.getHeight());
        // A height of 0 shows "不显示", and 175 shows "175cm".
        this.<TextView>findView(R.id.tv_edit_height).setText(height == 0 ? "不显示" : height + "cm");
        this.<TextView>findView(R.id.tv_edit_job).setText(userDetails.getJob());
        this.<TextView>findView(R.id.tv_edit_birthday).setText(userDetails.getBirthday());
        this.<TextView>findView(R.id.tv_edit_city).setText(userDetails.getCity());
    }

    @Override
    public void onFollowToggled() {
    }

    @Override
    public void onError(String msg, int code) {
        // Errors hide any loading and show the message; "" + msg turns a null message into the
        // text "null".
        hideLoading();
        ToastUtil.s(this, "" + msg);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
