/*
 * Lets the user look up another user by typed text. Pressing the keyboard's search action sends
 * the trimmed query to UserSearchPresenter, which answers through showSearchResult or onError. A
 * match opens that user's profile; no match shows a toast. Loading is shown before each request
 * and hidden in both callbacks, so every request must end in one of them.
 */
package com.galnotix.cn.msg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.galnotix.cn.R;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.msg.presenter.UserSearchPresenter;
import com.galnotix.cn.msg.contract.view.UserSearchView;

import java.util.List;

/**
 * 搜索用户页面
 */

public class UserSearchActivity extends AbsBaseActivity implements UserSearchView {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.input_search)
    EditText inputSearch;
    @BindView(R.id.input_search_del)
    ImageView inputSearchDel;
    @BindView(R.id.ll_input_root)
    RelativeLayout llInputRoot;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createSearchPresenter so a subclass can swap the presenter. The cast in the
        // editor listener requires it to remain a UserSearchPresenter.
        return createSearchPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        btnBack.setOnClickListener(this::onBackClick);
        //搜索
        inputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action with non-blank text starts a request; for example, "  abc
                // " is sent as "abc". Returning false leaves the event unconsumed, so default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String string = inputSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(string)) {
                        showLoading();
                        ((UserSearchPresenter) getPresenter()).searchUser(string);
                    }
                }

                return false;
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_search;
    }

    protected UserSearchPresenter createSearchPresenter() {
        return new UserSearchPresenter();
    }


    @Override
    public void showSearchResult(HomeUserListBean userList) {
        hideLoading();

        // A null or empty result shows the toast. Otherwise only the first result is used, even
        // when several users match, and 2 is passed as the last launch argument.
        List<HomeUserListBean.Result> result = userList.getResult();
        if (result == null || result.size() == 0) {
            Toast.makeText(mContext, "用户不存在", Toast.LENGTH_SHORT).show();
        } else {
            int uid = result.get(0).getUid();
            PersonDetailsActivityNew.launch(getContext(), uid,2);
        }
    }

    @Override
    public void onError(String message, int errorCode) {
        hideLoading();
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the toast.
        ToastUtils.s(getContext(), message + "");
    }

    @Override
    public Context getContext() {
        return this;
    }
}
