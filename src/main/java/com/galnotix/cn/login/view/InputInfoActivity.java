/*
 * Collects a new user's gender, nickname, birthday and optional avatar into one UserDataEditModel
 * and hands it to InputInfoPresenter. Gender starts from the launching intent and is then kept in
 * step by two clickable rows. The birthday comes from a wheel picker that also shows a live
 * constellation label. A picked photo only stores its path and asks the presenter for upload
 * parameters; onUploadParamsReady starts the file upload, and onLoginEnd copies the resulting URL
 * into userData. onLoginStart finishes the flow by gender, and back or up always goes through an
 * exit dialog that logs out.
 */
package com.galnotix.cn.login.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.galnotix.cn.MainActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.login.presenter.InputInfoPresenter;
import com.galnotix.cn.login.model.UserDataEditModel;
import com.galnotix.cn.login.view.contract.UploadLoginView;
import com.galnotix.cn.util.LivingCertNavigator;
import statusbar.util.StatusBarUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InputInfoActivity extends AbsBaseActivity implements UploadLoginView {

    /**
     * Static handle to the most recently initialised screen, assigned in initData so other code
     * can reach this activity.
     */
    public static InputInfoActivity instance;

    //填写个人详细信息页
    @BindView(R.id.main_myInfo)
    RelativeLayout mainMyInfo;
    @BindView(R.id.select_age)
    TextView selectAge;
    @BindView(R.id.ed_nickname)
    EditText edNickname;

    @BindView(R.id.rl_selectMan)
    RelativeLayout rlSelectMan;

    @BindView(R.id.rl_selectWoman)
    RelativeLayout rlSelectWoman;

    @BindView(R.id.iv_photo_img)
    NiceImageView ivPhotoImg;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.iv_btn_next)
    ImageView ivBtnNext;

    /**
     * signUrl and finalUrl are filled by onUploadParamsReady; imagePath is set by the photo picker
     * and stays empty until a compressed image is returned, which makes onUploadParamsReady skip
     * the upload.
     */
    private String signUrl = "";
    private String finalUrl = "";
    private String imagePath = "";
    private PickerView pickerView;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected newPresenter so a subclass can supply a different presenter
        // without overriding the base hook.
        return newPresenter();
    }

    private TextView constellationText;
    /**
     * Shared form state: initData and the select handlers set gender, onBirthdayPicked sets
     * birthday, onNextClick sets nickName and skills, and onLoginEnd sets headImage.
     */
    UserDataEditModel userData = new UserDataEditModel();

    /**
     * Stores gender.getValue() under "extra_default_gender"; initData turns it back with
     * GenderEnum.valueOf, which matches only a constant name, so any other value throws there.
     */
    public static void start(Context context, GenderEnum userGender) {
        Intent intent = new Intent(context, InputInfoActivity.class);
        intent.putExtra("extra_default_gender", userGender.getValue());
        context.startActivity(intent);
    }

    protected InputInfoPresenter newPresenter() {
        return new InputInfoPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Any failure, such as a missing extra (valueOf(null) throws) or an unknown name, is
        // printed and the rest of the setup is skipped; the listeners are bound first, so the
        // screen still responds.
        try {
            instance = this;
            StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true, true);

            // Must run before performClick below, otherwise the programmatic click would reach no
            // listener and the gender rows would show no selection.
            bindClickListeners();
            String value = getIntent().getStringExtra("extra_default_gender");
            userData.gender = GenderEnum.valueOf(value);

            // performClick runs the bound handler so the text colours match the starting gender;
            // every value other than MALE selects the woman row.
            if (userData.gender == GenderEnum.MALE) {
                rlSelectMan.performClick();
            } else {
                rlSelectWoman.performClick();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindClickListeners() {
        rlSelectMan.setOnClickListener(this::selectMan);
        rlSelectWoman.setOnClickListener(this::selectWoman);
        selectAge.setOnClickListener(this::onAgeClick);
        ivBtnNext.setOnClickListener(this::onNextClick);
        ivPhotoImg.setOnClickListener(this::pickPhoto);
    }

    /**
     * The two handlers are mirror images: each sets the gender, flips the selected state of both
     * labels and gives each label an explicit colour, so repeated clicks are harmless.
     */
    private void selectMan(View v) {
        userData.gender = GenderEnum.MALE;

        tvWoman.setSelected(false);
        tvMan.setSelected(true);
        tvMan.setTextColor(getResources().getColor(R.color.user_gender_man_selected));
        tvWoman.setTextColor(getResources().getColor(R.color.user_gender_no_selected));
    }

    private void selectWoman(View v) {
        userData.gender = GenderEnum.FEMALE;

        tvMan.setSelected(false);
        tvWoman.setSelected(true);
        tvMan.setTextColor(getResources().getColor(R.color.user_gender_no_selected));
        tvWoman.setTextColor(getResources().getColor(R.color.user_gender_woman_selected));
    }

    private void onAgeClick(View v) {
        showBirthdayPicker();
    }


    /**
     * Checks run in order (nickname, then birthday), and the first empty field shows a toast and
     * stops; an avatar is not required on this screen.
     */
    private void onNextClick(View v) {
        userData.nickName = edNickname.getText().toString();
        if (TextUtils.isEmpty(userData.nickName)) {
            ToastUtils.s(getContext(), "请输入您的昵称");
            return;
        }

        if (TextUtils.isEmpty(userData.birthday)) {
            ToastUtils.s(getContext(), "请选择您的生日");
            return;
        }

        // skills is always set to the fixed list [1, 2, 3] right before submission; Arrays.asList
        // returns a fixed-size list, so adding to it later throws.
        userData.skills = Arrays.asList(new Integer[]{1, 2, 3});
        ((InputInfoPresenter) getPresenter()).submitInfo(userData);
        UmengEventUtil.onEvent(AppContext.getInstance(), "xinxi.next");
    }

    private void pickPhoto(View v) {
        // Opens a single-image gallery with camera, 1:1 crop and compression; only a result with a
        // compress path is used.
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
                        try {
                            // Each item with a compressed path overwrites imagePath, previews it
                            // and calls uploadImage("head_img"), which starts the round trip that
                            // ends in onUploadParamsReady; exceptions are swallowed so a failed
                            // preview or upload request does not crash the screen.
                            for (LocalMedia localMedia : result) {
                                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                    imagePath = localMedia.getCompressPath();
                                    try {
                                        Glide.with(getContext()).load(localMedia.getCompressPath()).into(ivPhotoImg);
                                    }catch (Exception e){}
                                    ((InputInfoPresenter) getPresenter()).uploadImage("head_img");
                                }
                            }
                        }catch (Exception ex){}
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "PictureSelector Cancel");
                    }
                });
    }


    /**
     * The allowed range runs from DateUtil.getMinDate to getMaxDate, and the wheel starts at the
     * maximum date.
     */
    private void showBirthdayPicker() {
        Calendar startDate = Calendar.getInstance();
        Date minDate = DateUtil.getMinDate();
        startDate.setTime(minDate);
        //这是设置最大日期的显示
        Calendar selectedDate = Calendar.getInstance();
        Date maxDate = DateUtil.getMaxDate();
        selectedDate.setTime(maxDate);
        // The first label text is built once here and shown in onLayout; later scrolling replaces
        // it through updateConstellation.
        final String constellationTime = formatDate(selectedDate.getTime());
        int month = selectedDate.get(Calendar.MONTH) + 1;//也就是几月份
        int day = selectedDate.get(Calendar.DAY_OF_MONTH); //几号
        // onBirthdayPicked is the builder's result callback; the custom confirm button calls
        // returnData before dismiss so the selection is handed over before the picker closes.
        pickerView = new PickerBuilder(this, (date, v) -> onBirthdayPicked(date, v))
                .setDecorView((ViewGroup) findViewById(R.id.input_info_frame))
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
                        // Kept in a field so updateConstellation can rewrite it while the wheel
                        // scrolls; it stays null until this layout callback has run.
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
        selectAge.setText(userData.birthday);
    }

    /**
     * Relies on formatDate's yyyy-MM-dd shape: for 2000-03-21, split("-") gives month 3 and day
     * 21, passed as Constellation.get(3, 21).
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
     * A new SimpleDateFormat is made per call, so no formatter instance is shared; it uses the
     * default locale and time zone.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //============================回调接口===================================================
    @Override
    public void onLoginStart() {
        // The "first_info" flag is written before either branch, so it is set even if the female
        // certification path is later abandoned.
        SP.put("first_info", true);
        if (userData.gender == GenderEnum.MALE) {
            UserPrefs.setGender(GenderEnum.MALE.toString());
            startActivity(new Intent(InputInfoActivity.this, MainActivity.class));
            finish();
        } else {
            hideLoading();
            UserPrefs.setGender(GenderEnum.FEMALE.getValue());
            LivingCertNavigator.open(InputInfoActivity.this, 1, null, false, this::enterMain);
        }
    }

    private void enterMain() {
        // Overwrites the gender stored in onLoginStart with GenderEnum.FEMALE.toString() before
        // entering the main screen.
        UserPrefs.setGender(GenderEnum.FEMALE.toString());
        //女性进入
        startActivity(new Intent(getContext(), MainActivity.class));
        finish();
    }

    @Override
    public void onLoginDataReceived(Bundle bundle) {
    }


    @Override
    public void onLoginEnd() {
        // Clears PictureSelector's image cache, then sets headImage to finalUrl; if
        // onUploadParamsReady never ran, finalUrl is still empty and so is headImage.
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
        // Returning true consumes the back key so the activity cannot close without the exit
        // dialog; other keys keep the default handling.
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
     * Only the positive button leaves; the negative button just dismisses, so the user stays on
     * the form with all entered data intact.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定退出吗?");
        builder.setMessage("你还未完善个人信息,现在退出下次请用已注册账号直接登录。");
        builder.setNegativeButton("继续完善", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("确定退出", (dialog, which) -> {
                    dialog.dismiss();
                    logoutAndExit();
                }
        );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Logs out and opens LivingCertNavigator with this activity; this activity itself is not
     * finished here.
     */
    protected void logoutAndExit() {
        LogoutHelper.logout();
        LivingCertNavigator.navigateToLogin(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onUploadParamsReady(UploadParamsBean params) {
        // Both URLs are stored even when no image was picked; the upload runs only with a
        // non-empty imagePath, and its loading indicator is cleared by onLoginEnd or onError.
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

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
