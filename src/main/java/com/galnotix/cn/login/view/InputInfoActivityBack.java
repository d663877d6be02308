/*
 * Collects gender, nickname, avatar and birthday into a UserDataEditModel and, instead of
 * submitting, passes it on to a gender-specific follow-up screen. Gender comes from the intent and
 * is kept in step by two tabs that also swap the default avatar. The birthday wheel updates a
 * constellation label as it scrolls. Picking a photo asks the presenter for upload parameters,
 * onUploadParamsReady uploads the file, and onLoginEnd stores the final URL as headImage, which
 * onNextClick requires. Back and up open an exit dialog that clears the stored YX token, logs out
 * and opens OneClickLoginActivity.
 */
package com.galnotix.cn.login.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.picker.wheel.builder.PickerBuilder;
import com.picker.wheel.listener.CustomLayoutListener;
import com.picker.wheel.view.PickerView;
import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.Constellation;
import com.fentavo.commonlibrary.util.DateUtil;
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.login.presenter.InputInfoPresenter;
import com.galnotix.cn.login.model.UserDataEditModel;
import com.galnotix.cn.login.view.contract.UploadLoginView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InputInfoActivityBack extends AbsBaseActivity implements UploadLoginView {

    //填写个人详细信息页
    @BindView(R.id.ll_man)
    LinearLayout llman;
    @BindView(R.id.ll_woman)
    LinearLayout llwoman;
    //点击修改头像
    @BindView(R.id.iv_photo_img)
    NiceImageView ivPhotoImg;
    //昵称
    @BindView(R.id.et_nick_name)
    TextView etNickName;
    //选择生日
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.iv_personCard)
    ImageView ivPersonCard;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_man2)
    TextView tvMan2;
    @BindView(R.id.tv_woman2)
    TextView tvWoman2;

    /**
     * signUrl and finalUrl come from onUploadParamsReady; imagePath stays empty until the picker
     * returns a compressed image, and while it is empty no upload starts.
     */
    private String signUrl = "";
    private String finalUrl = "";
    private String imagePath = "";
    private PickerView pickerView;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected newPresenter factory so a subclass can swap the presenter.
        return newPresenter();
    }

    private TextView constellationText;
    /**
     * Shared form state: gender from initData and the tabs, birthday from the picker, nickName in
     * onNextClick, and headImage only after onLoginEnd.
     */
    UserDataEditModel userData = new UserDataEditModel();

    protected InputInfoPresenter newPresenter() {
        return new InputInfoPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // There is no try/catch here: a missing extra or one that is not a GenderEnum constant
        // name makes valueOf throw out of initData. Binding comes first so performClick below
        // reaches the handlers.
        bindClickListeners();
        String value = getIntent().getStringExtra("extra_default_gender");
        userData.gender = GenderEnum.valueOf(value);

        // performClick applies the tab background and default avatar; every value other than MALE
        // selects the woman tab.
        if (userData.gender == GenderEnum.MALE) {
            llman.performClick();
        } else {
            llwoman.performClick();
        }
    }

    /**
     * The range runs from DateUtil.getMinDate to getMaxDate, with the wheel starting at the
     * maximum date and the first label text built once from these values.
     */
    private void showBirthdayPicker() {
        Calendar startDate = Calendar.getInstance();
        Date minDate = DateUtil.getMinDate();
        startDate.setTime(minDate);
        //这是设置最大日期的显示
        Calendar selectedDate = Calendar.getInstance();
        Date maxDate = DateUtil.getMaxDate();
        selectedDate.setTime(maxDate);
        final String constellationTime = formatDate(selectedDate.getTime());
        int month = selectedDate.get(Calendar.MONTH) + 1;//也就是几月份
        int day = selectedDate.get(Calendar.DAY_OF_MONTH); //几号
        // onBirthdayPicked receives the chosen date; the confirm button calls returnData before
        // dismiss so the value is delivered before the picker closes.
        pickerView = new PickerBuilder(this, (date, v) -> onBirthdayPicked(date, v))
                .setDecorView((ViewGroup) findViewById(R.id.main_myInfo))
                .setLineSpacing(2.5f)
                .setCyclic(true)//设置是否循环滚动
                .setTextSize(15)
                .setOffset(4)//设置偏移量
                .setCurved(true)//设置为弧形的样式
                .setBgColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.app_line_color))
                .setDividerType(WheelView.DividerType.FILL)//设置分割线为整个条都置灰
                .setDate(selectedDate)
                .setRangeDate(startDate, selectedDate)
                .setTextColorCenter(getResources().getColor(R.color.app_font_color))
                .setLayoutRes(R.layout.wheel_view, new CustomLayoutListener() {
                    @Override
                    public void onLayout(View v) {
                        ImageView close = (ImageView) v.findViewById(R.id.ivClose);
                        TextView confirm = (TextView) v.findViewById(R.id.tvSure);
                        // Stored in a field so updateConstellation can rewrite it on each scroll;
                        // it is null until this callback has run.
                        constellationText = (TextView) v.findViewById(R.id.tvConstellation);
                        constellationText.setText(constellationTime + " ~ " + Constellation.get(month, day));
                        close.setOnClickListener(v1 -> onCloseClick(v1));
                        confirm.setOnClickListener(v1 -> onSureClick(v1));
                    }

                    private void onCloseClick(View v) {
                        pickerView.dismiss();
                    }

                    private void onSureClick(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                }).setTimeSelectListener(date -> updateConstellation(date))
                .build();
        pickerView.show();
    }

    private void onBirthdayPicked(Date date, View v) {
        userData.birthday = formatDate(date);
        tvBirthday.setText(userData.birthday);
    }

    /**
     * Depends on the yyyy-MM-dd output of formatDate: "1999-12-05" splits into month 12 and day 5
     * for Constellation.get.
     */
    private void updateConstellation(Date date) {
        if (constellationText != null) {
            String dateStr = formatDate(date);
            if (!TextUtils.isEmpty(dateStr)) {
                constellationText.setText(dateStr + " ~ " + Constellation.get(Integer.parseInt(dateStr.split("-")[1]), Integer.parseInt(dateStr.split("-")[2] + "")));
            }
        }
    }

    /**
     * Builds a fresh formatter on every call, so no SimpleDateFormat instance is shared.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void bindClickListeners() {
        llman.setOnClickListener(this::selectMan);
        llwoman.setOnClickListener(this::selectWoman);
        llBirthday.setOnClickListener(this::onAgeClick);
        tvNext.setOnClickListener(this::onNextClick);
        ivPhotoImg.setOnClickListener(this::pickPhoto);
    }

    /**
     * Each tab handler also resets the avatar view to the default drawable for that gender, so
     * switching tabs after picking a photo hides the preview; userData.headImage is left
     * unchanged.
     */
    private void selectMan(View v) {
        userData.gender = GenderEnum.MALE;
        llman.setBackgroundResource(R.mipmap.userdetail_tab_left_click);
        llwoman.setBackgroundResource(0);
        ivPhotoImg.setImageResource(R.drawable.default_man_avatar);
    }

    private void selectWoman(View v) {
        userData.gender = GenderEnum.FEMALE;
        llman.setBackgroundResource(0);
        llwoman.setBackgroundResource(R.mipmap.userdetail_tab_righy_click);
        ivPhotoImg.setImageResource(R.drawable.default_woman_avatar);
    }

    private void onAgeClick(View v) {
        showBirthdayPicker();
    }

    /**
     * Fields are checked in order (nickname, avatar, birthday); headImage is set only in
     * onLoginEnd, so a photo that is picked but still uploading does not yet pass.
     */
    private void onNextClick(View v) {
        userData.nickName = etNickName.getText().toString();
        if (TextUtils.isEmpty(userData.nickName)) {
            ToastUtils.s(getContext(), "昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(userData.headImage)) {
            ToastUtils.s(getContext(), "请上传头像以便于获得更多推荐");
            return;
        }
        if (TextUtils.isEmpty(userData.birthday)) {
            ToastUtils.s(getContext(), "还未选择生日");
            return;
        }
        // Routes by gender and passes userData along; the event is reported and this screen
        // finishes only after validation passes.
        if (userData.gender == GenderEnum.MALE) {
            EditManLoveActivity.start(this, userData);
        } else if (userData.gender == GenderEnum.FEMALE) {
            EditWomanLoveActivity.start(this, userData);
        }
        UmengEventUtil.onEvent(AppContext.getInstance(), "xinxi.next");
        finish();
    }

    private void pickPhoto(View v) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .isGif(true)
                .showCropFrame(true)
                .isOpenClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Every field of each result is logged; a non-empty compress path then
                        // replaces imagePath, is previewed, and starts uploadImage("head_img"),
                        // which leads to onUploadParamsReady.
                        for (LocalMedia localMedia : result) {
                            Log.i(TAG, "是否压缩:" + localMedia.isCompressed());
                            Log.i(TAG, "压缩:" + localMedia.getCompressPath());
                            Log.i(TAG, "原图:" + localMedia.getPath());
                            Log.i(TAG, "是否裁剪:" + localMedia.isCut());
                            Log.i(TAG, "裁剪:" + localMedia.getCutPath());
                            Log.i(TAG, "是否开启原图:" + localMedia.isOriginal());
                            Log.i(TAG, "原图路径:" + localMedia.getOriginalPath());
                            Log.i(TAG, "Android Q 特有Path:" + localMedia.getAndroidQToPath());
                            Log.i(TAG, "Size: " + localMedia.getSize());
                            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                imagePath = localMedia.getCompressPath();
                                Glide.with(getContext()).load(localMedia.getCompressPath()).into(ivPhotoImg);
                                ((InputInfoPresenter) getPresenter()).uploadImage("head_img");
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "PictureSelector Cancel");
                    }
                });
    }


    //============================回调接口===================================================


    @Override
    public void onLoginDataReceived(Bundle bundle) {
    }

    /**
     * Left empty: on this screen the flow continues through onNextClick's navigation, not through
     * this callback.
     */
    @Override
    public void onLoginStart() {
    }

    @Override
    public void onLoginEnd() {
        // Clears PictureSelector's image cache and sets headImage to finalUrl, which is empty if
        // upload parameters never arrived.
        hideLoading();
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
        userData.headImage = finalUrl;
    }

    @Override
    public void onError(String error, int code) {
        hideLoading();
        ToastUtils.s(getContext(), error + "");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so leaving always goes through the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavigateUpClicked() {
        showExitDialog();
    }

    /**
     * The negative button only dismisses; the positive one dismisses and then logs out through
     * logoutAndExit.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定退出吗?");
        builder.setMessage("你还未完善个人信息,现在退出下次请用已注册账号直接登录。");
        builder.setNegativeButton("继续完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logoutAndExit();
                    }
                }
        );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    protected void logoutAndExit() {
        // The stored YX token is cleared before LogoutHelper.logout, then the one-click login
        // screen opens; this activity is not finished here.
        UserPrefs.setYxToken("");
        LogoutHelper.logout();
        OneClickLoginActivity.start(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onUploadParamsReady(UploadParamsBean params) {
        // Both URLs are kept even without a picked image; the upload runs only for a non-empty
        // imagePath, and the loading indicator shown here is cleared by onLoginEnd or onError.
        signUrl = params.getSignURL();
        finalUrl = params.getFinalUrl();
        if (!TextUtils.isEmpty(imagePath)) {
            showLoading();
            ((InputInfoPresenter) getPresenter()).uploadFile(signUrl, new File(imagePath));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_input_info;
    }

}
