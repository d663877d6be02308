/*
 * Runs a video verification screen where the user picks one selfie photo and one short video. Each
 * file is uploaded in two steps, and both resulting URLs are then submitted for review. Picking a
 * file stores its local path and asks UploadPresenter for upload parameters. onUploadParams
 * records the signed and final URLs and uploads the file to the signed one, and onUploadSuccess
 * shows the result and clears the picker cache. The photo and video flows share the same callbacks
 * and are told apart only by their request codes.
 */
package com.galnotix.cn.setting;

import statusbar.util.StatusBarUtil;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.FileQUtil;
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.setting.presenter.UploadPresenter;
import com.galnotix.cn.setting.view.contract.AuthorizeView;

import java.io.File;
import java.util.List;

public class VideoAuthorizeActivity extends AbsBaseActivity implements AuthorizeView {

    /**
     * Tag sent with the photo's parameter and upload requests. onUploadParams and onUploadSuccess
     * compare against it, so it must stay different from videoRequestCode.
     */
    private int frontRequestCode = 0xAB;
    /**
     * Upload target returned by the parameter request; the local photo file is sent here.
     */
    private String frontSignUrl = "";
    /**
     * Address used for display and submission. It is set once the photo is uploaded, and
     * submitAuthorize only checks that it is non-empty.
     */
    private String frontFinalUrl = "";
    /** Address from the parameter request, taken as frontFinalUrl when the upload succeeds. */
    private String frontPendingUrl = "";
    /**
     * Local path of the compressed photo; onUploadParams uploads only when it is non-empty.
     */
    private String frontPath = "";
    @BindView2(R.id.ivPicFront)
    ImageView picFront;
    //>>>s认证
    @BindView2(R.id.tvBeginAuthorize)
    TextView beginAuthorize;
    // >>>s自拍视频
    private int videoRequestCode = 0xC5;
    /**
     * Same roles as the photo fields, for the video; videoFinalUrl is also what
     * previewUploadedVideo plays.
     */
    private String videoSignUrl = "";
    private String videoFinalUrl = "";
    private String videoPendingUrl = "";
    private String videoPath = "";
    @BindView2(R.id.ivPicVideo)
    ImageView picVideo;
    //>>>视频示例
    @BindView2(R.id.ivPlay)
    ImageView playButton;

    @BindView2(R.id.ivLeft)
    ImageView leftImage;

    @BindView2(R.id.ivRight)
    ImageView rightImage;
    @BindView2(R.id.ivUP)
    ImageView upImage;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter; the UploadPresenter casts throughout this class rely on the
        // presenter built there.
        return newPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_video_authorize;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("视频认证");
        // Fills the @BindView2 fields, so it must run before setClickListeners and the image loads
        // below, which use those views.
        ViewInjector.inject(this);
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.white));
        StatusBarUtil.setStatusBarMode(this, false, true);
        // Set click listeners once
        setClickListeners();
        // Loads the two example images shown beside the upload slots, with corner radius 16.
        ImageLoader.loadUrlRadiusCircle(this, H5RouterUtil.getCertVideoLeftUrl(), leftImage, 16);
        ImageLoader.loadUrlRadiusCircle(this, H5RouterUtil.getCertVideoRightUrl(), rightImage, 16);
    }

    private void setClickListeners() {
        upImage.setOnClickListener(this::previewUploadedVideo);
        playButton.setOnClickListener(this::previewSampleVideo);
        picFront.setOnClickListener(this::chooseFrontPicture);
        picVideo.setOnClickListener(this::chooseVideo);
        beginAuthorize.setOnClickListener(this::submitAuthorize);
    }

    private void previewUploadedVideo(View view) {
        // Plays videoFinalUrl, which stays empty until the video is uploaded;
        // upImage is only made visible after a video is picked.
        PictureSelector.create(this).externalPictureVideo(videoFinalUrl);
    }

    private void previewSampleVideo(View view) {
        PictureSelector.create(this).externalPictureVideo(H5RouterUtil.getCertVideoRightVideoUrl());
    }

    private void chooseFrontPicture(View view) {
        // Single-image picker with camera and compression enabled; the compressed path, not the
        // original, is what gets uploaded.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .isReturnEmpty(false)
                .setRequestedOrientation(1)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .isGif(true)
                .cutOutQuality(90).minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Max and min selection are both 1, so this is normally one item; any item
                        // with a compressed path overwrites frontPath and starts a parameter
                        // request.
                        for (LocalMedia localMedia : result) {
                            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                frontPath = localMedia.getCompressPath();
                                showLoading();
                                setDialogSetting(false, false);
                                ((UploadPresenter) getPresenter()).requestUploadParams("user", frontRequestCode);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void chooseVideo(View view) {
        try {
            // Video picker limited to one clip of up to 15 seconds; any exception while building
            // or opening it is only printed.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isWeChatStyle(true)// 是否使用微信图片选择风格
                    .isUseCustomCamera(false)
                    .videoMaxSecond(15)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .isReturnEmpty(false)
                    .setRequestedOrientation(1)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .isGif(true)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            for (LocalMedia localMedia : result) {
                                if (!TextUtils.isEmpty(localMedia.getPath())) {
                                    videoPath = localMedia.getPath();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        if (videoPath.startsWith("content://")) {
                                            videoPath = FileQUtil.uriToFileApiQ(getContext(), Uri.parse(videoPath)).getAbsolutePath();
                                        } else videoPath = localMedia.getPath();

                                    } else
                                        videoPath = localMedia.getPath();
                                    // Reveals the button that previews the uploaded video.
                                    upImage.setVisibility(View.VISIBLE);
                                    showLoading();
                                    setDialogSetting(false, false);
                                    ((UploadPresenter) getPresenter()).requestUploadParams("video", videoRequestCode);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitAuthorize(View view) {
        // Checks the photo before the video, so when both are missing only the photo prompt is
        // shown.
        if (TextUtils.isEmpty(frontFinalUrl)) {
            ToastUtil.s(getContext(), "请上传自拍照");
            return;
        }
        if (TextUtils.isEmpty(videoFinalUrl)) {
            ToastUtil.s(getContext(), "请上传您的自拍小视频");
            return;
        }

        ((UploadPresenter) getPresenter()).authorizeVideo(frontFinalUrl, videoFinalUrl, -110);
    }

    /**
     * Protected factory so the presenter can be replaced; whatever it returns must still be an
     * UploadPresenter for the casts in this class.
     */
    protected UploadPresenter newPresenter() {
        return new UploadPresenter();
    }

    @Override
    public void onAuthorizeSubmitted(int requestCode) {
        hideLoading();
        ToastUtil.s(getContext(), "已经提交审核");
        // Closes the screen once the review submission succeeds.
        finish();
    }

    @Override
    public void onUploadParams(UploadParamsBean bean, int requestCode) {
        // Two independent checks on the request code: each flow updates only its own fields, and
        // an unknown code changes nothing.
        if (requestCode == frontRequestCode) {
            frontSignUrl = bean.getSignURL();
            frontPendingUrl = bean.getFinalUrl();
            if (!TextUtils.isEmpty(frontPath)) {
                ((UploadPresenter) getPresenter()).uploadVideo(frontSignUrl, new File(frontPath), frontRequestCode);
            }
        }
        if (requestCode == videoRequestCode) {
            videoSignUrl = bean.getSignURL();
            videoPendingUrl = bean.getFinalUrl();
            if (!TextUtils.isEmpty(videoPath)) {
                ((UploadPresenter) getPresenter()).uploadVideo(videoSignUrl, new File(videoPath), videoRequestCode);
            }
        }
    }

    @Override
    public void onUploadSuccess(int requestCode) {
        hideLoading();
        if (requestCode == frontRequestCode) {
            frontFinalUrl = frontPendingUrl;
            Glide.with(getContext()).load(frontFinalUrl).into(picFront);
            picFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (requestCode == videoRequestCode) {
            videoFinalUrl = videoPendingUrl;
            Glide.with(getContext()).load(videoPath.startsWith("content://") ? Uri.parse(videoPath) : videoPath).centerCrop().placeholder(R.color.app_color_f6).diskCacheStrategy(DiskCacheStrategy.ALL).into(picVideo);
        }
        // Runs after every successful upload, photo or video.
        clearCache();
    }

    private void clearCache() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean isHasPermission = PermissionChecker.checkSelfPermission(this, permissions[0]);
        // Deletes the picker's cache files only when write permission is already held; otherwise
        // it requests the permission with code 1 and skips deletion for this call.
        if (isHasPermission) {
            PictureFileUtils.deleteAllCacheDirFile(this);
        } else {
            PermissionChecker.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onError(String message, int requestCode) {
        // The empty-string prefix turns a null message into the text "null" instead of throwing.
        ToastUtil.s(getContext(), "" + message);
        hideLoading();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which is used for toasts and Glide.
        return this;
    }
}
