/*
 * Publishing a dynamic: its text, up to nine pictures picked with PictureSelector, and who may see
 * it (chosen on PermissionSettingActivity, which answers with a PermissionSettingBean). Publishing
 * uploads each picture (upload parameters, then the file to the signed URL), then sends the
 * dynamic with the pictures' final URLs; on success the recommended list is told to reload
 * (JumpMessageBean 9) and the screen closes.
 */
package com.galnotix.cn.story.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.bean.PermissionSettingBean;
import com.galnotix.cn.story.presenter.PublishPresenter;
import com.galnotix.cn.story.view.contract.PublishView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * imagePaths, the thumbnails in llImages and, during a publish, imageUrls share indexes: picture i
 * is added at position i, and its upload replies carry i back.
 */
public class PublishActivity extends AbsBaseActivity<PublishPresenter> implements PublishView {
    static final int MAX_IMAGES = 9;

    private EditText etContent;
    private LinearLayout llImages;
    private TextView tvPermission;
    private final List<String> imagePaths = new ArrayList<>();
    /** final URLs of the uploaded pictures, by index; null until that picture is uploaded */
    private String[] imageUrls = new String[0];
    private int uploaded;
    /** picture uploads of the current attempt that have not yet succeeded or failed */
    private int pending;
    /**
     * Visibility id sent with the dynamic; it stays 1 until a PermissionSettingBean arrives.
     */
    private int permissionId = 1;
    /**
     * True from the publish tap until the attempt ends in success or in its last failure; further
     * taps are ignored meanwhile.
     */
    private boolean publishing;

    @Override
    protected PublishPresenter createPresenter() {
        return new PublishPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        etContent = findView(R.id.etContent);
        llImages = findView(R.id.llImages);
        tvPermission = findView(R.id.tvPermission);
        findView(R.id.ivBack).setOnClickListener(v -> finish());
        findView(R.id.ivAddImage).setOnClickListener(v -> pickImages());
        // The current label goes along to the visibility screen, whose choice comes back through
        // onPermissionSettingBean.
        findView(R.id.llPermission).setOnClickListener(v ->
                PermissionSettingActivity.Launcher.start(this, tvPermission.getText().toString()));
        findView(R.id.tvPublish).setOnClickListener(v -> publish());
    }

    private void pickImages() {
        if (imagePaths.size() >= MAX_IMAGES) {
            ToastUtil.s(this, "最多选择" + MAX_IMAGES + "张图片");
            return;
        }
        // Only the free slots can be picked: with 3 pictures already chosen, maxSelectNum is 6.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(MAX_IMAGES - imagePaths.size())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            // Prefers the media's real path and falls back to getPath when it is empty; an entry
            // with neither is skipped.
            String path = TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
            // Checks the limit again for each entry, so the list never grows past MAX_IMAGES
            // whatever the picker returns.
            if (imagePaths.size() < MAX_IMAGES && !TextUtils.isEmpty(path)) {
                imagePaths.add(path);
                ImageView iv = new ImageView(this);
                int size = getResources().getDimensionPixelSize(R.dimen.publish_image_size);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                // For a 100 px thumbnail, the gap to the next one is 10 px.
                lp.rightMargin = size / 10;
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Inserted just ahead of the layout's last child, so that child stays at the end
                // and the thumbnails keep the order of imagePaths.
                llImages.addView(iv, llImages.getChildCount() - 1, lp);
                ImageLoader.loadImage(this, path, iv);
            }
        }
    }

    /**
     * Delivered on the main thread, so the label can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionSettingBean(PermissionSettingBean bean) {
        permissionId = bean.id;
        tvPermission.setText(bean.text);
    }

    private void publish() {
        if (publishing) {
            return;
        }
        String content = etContent.getText().toString().trim();
        if (content.isEmpty() && imagePaths.isEmpty()) {
            ToastUtil.s(this, "请输入动态内容或选择图片");
            return;
        }
        publishing = true;
        showLoading();
        // Fresh counters for this attempt: every picture is pending and none is uploaded yet.
        imageUrls = new String[imagePaths.size()];
        uploaded = 0;
        pending = imagePaths.size();
        // Text alone is published at once, with an empty picture list.
        if (imagePaths.isEmpty()) {
            getPresenter().publish(content, new ArrayList<>(), permissionId);
            return;
        }
        // All upload-parameter requests start together; their replies may come in any order and
        // are routed by index.
        for (int i = 0; i < imagePaths.size(); i++) {
            getPresenter().uploadParams(i);
        }
    }

    @Override
    public void onUploadParams(UploadParamsBean bean, int index) {
        // The final URL is stored before the file is sent, so the list is complete once the last
        // upload succeeds.
        imageUrls[index] = bean.getFinalUrl();
        getPresenter().upload(bean.getSignURL(), new File(imagePaths.get(index)), index);
    }

    @Override
    public void onUploaded(int index) {
        pending--;
        uploaded++;
        // Publishes only when every picture has succeeded: with 3 pictures, three onUploaded calls
        // bring uploaded to 3. If one failed, pending reaches 0 with uploaded below the count, and
        // the attempt ends without publishing.
        if (uploaded == imageUrls.length) {
            getPresenter().publish(etContent.getText().toString().trim(), Arrays.asList(imageUrls), permissionId);
        } else if (pending == 0) {
            hideLoading();
            publishing = false;
        }
    }

    @Override
    public void onPublished() {
        hideLoading();
        publishing = false;
        ToastUtil.s(this, "发布成功");
        EventBus.getDefault().post(new JumpMessageBean(9));
        finish();
    }

    @Override
    public void onError(String msg, int code) {
        // Each failed upload step, whether parameters or file, settles one pending picture: with 3
        // pictures and one failure, pending drops to 2 and the loading stays until the other two
        // finish. A publish failure arrives with pending already 0 and ends the attempt at once.
        if (pending > 0) {
            pending--;
        }
        ToastUtil.s(this, msg);
        if (pending > 0) {
            return;
        }
        hideLoading();
        publishing = false;
    }
}
