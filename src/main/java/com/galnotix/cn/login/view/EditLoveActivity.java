/*
 * The sign-up step after InputInfoActivityBack: takes the UserDataEditModel it was started with,
 * loads the person tags for that gender (PersonTagPresenter), lets the user pick some into
 * userData.skills and submits the whole profile through InputInfoPresenter.submitInfo. After the
 * submit a man enters the main screen and a woman goes on to the liveness step, as in
 * InputInfoActivity.onLoginStart. EditManLoveActivity and EditWomanLoveActivity are its two
 * entries.
 */
package com.galnotix.cn.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.PersonTagBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.MainActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.login.model.UserDataEditModel;
import com.galnotix.cn.login.presenter.InputInfoPresenter;
import com.galnotix.cn.login.presenter.PersonTagPresenter;
import com.galnotix.cn.login.view.contract.PersonTagView;
import com.galnotix.cn.login.view.contract.UploadLoginView;
import com.galnotix.cn.util.LivingCertNavigator;
import com.luck.picture.lib.tools.ToastUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * createPresenter supplies the generic presenter, PersonTagPresenter, for the tags. infoPresenter
 * is held by hand for the submit, which is why the activity implements both view contracts.
 */
public abstract class EditLoveActivity extends AbsBaseActivity<PersonTagPresenter>
        implements PersonTagView, UploadLoginView {
    /**
     * start stores the UserDataEditModel under this key as a Serializable extra. initData reads it
     * back with getSerializableExtra.
     */
    static final String EXTRA_USER_DATA = "extra_user_data";

    /**
     * This presenter is not made by createPresenter. For that reason it is attached in initData
     * and detached in onDestroy by hand, and its onLoginStart and onError come back to this
     * activity.
     */
    private final InputInfoPresenter infoPresenter = new InputInfoPresenter();
    private UserDataEditModel userData;
    private FlowLayout flTags;

    /**
     * The method is package-private and takes the concrete screen class, so each public entry's
     * start only chooses which subclass is launched.
     */
    static void start(Context context, Class<? extends EditLoveActivity> screen, UserDataEditModel userData) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_USER_DATA, userData);
        context.startActivity(intent);
    }

    @Override
    protected PersonTagPresenter createPresenter() {
        return new PersonTagPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_love;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userData = (UserDataEditModel) getIntent().getSerializableExtra(EXTRA_USER_DATA);
        // Each opening of the screen starts with no tag picked. toggleTag and onSubmitClick rely
        // on this list being non-null.
        userData.skills = new ArrayList<>();
        // The attach must come before any submit, or InputInfoPresenter would have no view to
        // report onLoginStart or onError to.
        infoPresenter.attachView(this);
        flTags = findView(R.id.flLoveTags);
        findView(R.id.tvLoveSubmit).setOnClickListener(this::onSubmitClick);
        showLoading();
        getPresenter().loadTags(userData.gender);
    }

    @Override
    public void showPersonTags(List<PersonTagBean> beans) {
        // Clears earlier tags so that a second load replaces the chips instead of appending
        // duplicates.
        flTags.removeAllViews();
        // This is 8dp in pixels. For example, at density 3 pad is 24, so each tag gets 48px left
        // and right and 24px top and bottom.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (PersonTagBean bean : beans) {
            TextView tag = new TextView(this);
            tag.setText(bean.getName());
            tag.setPadding(2 * pad, pad, 2 * pad, pad);
            tag.setBackgroundResource(R.drawable.love_tag_bg);
            tag.setOnClickListener(v -> toggleTag(v, bean.getId()));
            flTags.addView(tag);
        }
    }

    private void toggleTag(View tag, int id) {
        // The view's selected state is the only record of the choice. It is flipped first and then
        // read to decide between adding and removing the id.
        tag.setSelected(!tag.isSelected());
        if (tag.isSelected()) {
            userData.skills.add(id);
        } else {
            // Integer.valueOf makes this List.remove(Object), so the id itself is removed and not
            // the element at index id. For example, with skills [5], removing 5 leaves an empty
            // list instead of failing on index 5.
            userData.skills.remove(Integer.valueOf(id));
        }
    }

    @Override
    public void onTagsLoaded() {
        hideLoading();
    }

    private void onSubmitClick(View v) {
        // A submit with no tag chosen stops here with a toast, and no request is sent.
        if (userData.skills.isEmpty()) {
            ToastUtils.s(getContext(), "请至少选择一个标签");
            return;
        }
        // The loading ends in onLoginStart or onError, both of which InputInfoPresenter calls on
        // this activity.
        showLoading();
        infoPresenter.submitInfo(userData);
    }

    /** The profile is stored: a man enters the main screen, a woman the liveness step first. */
    @Override
    public void onLoginStart() {
        // The first_info flag and the gender are stored before any navigation.
        SP.put("first_info", true);
        UserPrefs.setGender(userData.gender.getValue());
        hideLoading();
        if (userData.gender == GenderEnum.MALE) {
            enterMain();
        } else {
            // enterMain is handed to the navigator as a callback rather than called here, so this
            // step stays open behind the liveness step.
            LivingCertNavigator.open(this, 1, null, false, this::enterMain);
        }
    }

    private void enterMain() {
        startActivity(new Intent(getContext(), MainActivity.class));
        // finish removes this sign-up step from the back stack, so Back from the main screen does
        // not return to it.
        finish();
    }

    @Override
    public void onLoginEnd() {
    }

    @Override
    public void onLoginDataReceived(Bundle datas) {
    }

    @Override
    public void onUploadParamsReady(UploadParamsBean bean) {
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // msg + "" shows the text "null" for a null message instead of passing null to the toast.
        ToastUtils.s(getContext(), msg + "");
    }

    @Override
    protected void onDestroy() {
        // The hand-attached presenter is detached before super.onDestroy, so late responses no
        // longer reach this activity.
        infoPresenter.detachView();
        super.onDestroy();
    }
}
