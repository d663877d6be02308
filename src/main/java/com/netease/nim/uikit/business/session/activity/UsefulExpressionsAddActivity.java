/*
 * A screen for writing one stock phrase of at most 20 characters and sending it to the server. The
 * phrase is either saved as an edit of an existing entry or added as a new one. start packs the
 * chat's account, the phrase's id, the optional existing text and isFromFlag into the intent.
 * onCreate runs initView, initData and initListener in that order, because filling the text and
 * attaching listeners both use the views found first. On a successful submit it opens the manage
 * screen without a list, which makes that screen reload from the server, and then closes itself.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.dialog.TipDialog;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;

public class UsefulExpressionsAddActivity extends UI {
    private String contactId;
    private String usefulId;
    private String content;
    protected LoadingDialog mLoadingDialog;
    private ImageView toolbar_icon;
    private TextView tvFinish, tvLimitNum;
    private EditText etCode;
    private TipDialog commonShowDialog;
    private boolean isFromFlag;

    /**
     * A null content is left out of the intent, so initData reads null and leaves the input box
     * empty.
     */
    public static void start(Context context, String contactId, String usefulId, String content, boolean isFromFlag) {
        Intent intent = new Intent();
        intent.putExtra("extra_useful_add_account", contactId);
        intent.putExtra("extra_useful_add_id", usefulId);
        if (content != null) {
            intent.putExtra("extra_useful_add_content", content);
        }
        intent.putExtra("extra_useful_isfrom_flag", isFromFlag);
        intent.setClass(context, UsefulExpressionsAddActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useful_expressions_activity);
        initView();
        initData();
        initListener();
    }

    /**
     * The character limit is shared by the counter label and the trimming in the text watcher.
     */
    private static final int wordLimitNum = 20;

    protected void initView() {
        toolbar_icon = (ImageView) findView(R.id.toolbar_icon);
        tvFinish = (TextView) findView(R.id.tvFinish);
        etCode = (EditText) findView(R.id.etCode);
        tvLimitNum = (TextView) findView(R.id.tv_limit_num);
    }


    /**
     * The loading dialog is created before the extras check, so showLoading works even when there
     * are no extras. In that case contactId stays null and isFromFlag stays false, which selects
     * the update branch on submit.
     */
    public void initData() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        contactId = bundle.getString("extra_useful_add_account");
        usefulId = bundle.getString("extra_useful_add_id");
        content = bundle.getString("extra_useful_add_content");
        isFromFlag = bundle.getBoolean("extra_useful_isfrom_flag");

        if (!TextUtils.isEmpty(content)) {
            etCode.setText("" + content);
            // Subtracting the remaining count from the limit gives back the text length, so
            // "hello" gives a remaining count of 15 and the label "5/20字". The watcher is attached
            // later in initListener, so this prefilled text is neither counted nor trimmed by it.
            int remaining = wordLimitNum - content.length();
            tvLimitNum.setText((wordLimitNum - remaining) + "/" + wordLimitNum + "字");
        }
    }

    protected void initListener() {
        // With any text in the box, the back icon asks for confirmation before leaving; an empty
        // box finishes the screen at once.
        toolbar_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etCode.getText().length() > 0) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            private CharSequence enterWords;
            private int enteredWords;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enterWords = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // enteredWords holds the remaining count, and subtracting it from the limit again
                // yields the length, so "abc" gives 17 and the label "3/20字". This label is
                // computed before any trimming below.
                enteredWords = wordLimitNum - s.length();
                tvLimitNum.setText((wordLimitNum - enteredWords) + "/" + wordLimitNum + "字");
                selectionStart = etCode.getSelectionStart();
                selectionEnd = etCode.getSelectionEnd();
                // Remove the character typed beyond the word limit
                if (enterWords.length() > wordLimitNum) {
                    // This deletes from one position before the selection start up to the
                    // selection end. With the cursor at 21 after typing a 21st character at the
                    // end, it removes index 20, the character just typed. Calling setText runs
                    // this watcher again, so the counter is redrawn for the shorter text.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etCode.setText(s);
                    etCode.setSelection(tempSelection);
                }

            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a hint and sends no request.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.s(getContext(), "请填写常用语内容~");
                    return;
                }
                showLoading();
                // When isFromFlag is false, the phrase whose id arrived as usefulId is updated;
                // when it is true, a new phrase is added. contactId (the chat's account) is not
                // sent; it goes back to the manage screen.
                if (!isFromFlag) {
                    new ApiRequest<>().updateUsefulExpression(usefulId, etCode.getText().toString(), new ApiCallbacks.ResultCallback<Object>() {
                        @Override
                        public void successCallback(Object t) {
                            hideLoading();
                            Toast.makeText(getContext(), "提交成功！", Toast.LENGTH_LONG).show();
                            // Passing a null list makes the manage screen fetch the list from the
                            // server again, so the new text appears there.
                            UsefulExpressionsManageActivity.start(getContext(), contactId, null);
                            finish();
                        }

                        @Override
                        public void failureCallback(String errorMsg, int code) {
                            hideLoading();
                            ToastUtil.showToast(getContext(), "" + errorMsg, 1000);
                        }
                    });
                } else {
                    new ApiRequest<>().addUsefulExpression(etCode.getText().toString(), new ApiCallbacks.ResultCallback<Object>() {
                        @Override
                        public void successCallback(Object t) {
                            hideLoading();
                            Toast.makeText(getContext(), "提交成功！", Toast.LENGTH_LONG).show();
                            UsefulExpressionsManageActivity.start(getContext(), contactId, null);
                            finish();
                        }

                        @Override
                        public void failureCallback(String errorMsg, int code) {
                            hideLoading();
                            ToastUtil.showToast(getContext(), "" + errorMsg, 1000);
                        }
                    });
                }
            }
        });
    }

    /**
     * The dialog is kept in a field so that hideLoading can close it. Confirming only finishes the
     * screen, and the isFinishing check skips showing a dialog on a closing activity.
     */
    private void showExitDialog() {
        try {
            if (isFinishing()) {
                return;
            }
            commonShowDialog = new TipDialog(getContext());
            commonShowDialog.show();
            commonShowDialog.setMessage("内容尚未保存，确定放弃?");
            commonShowDialog.getConfirmButton().setOnClickListener(v -> finish());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Besides the loading dialog, this also dismisses any open confirmation dialog.
     */
    protected void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (commonShowDialog != null) {
            if (commonShowDialog.isShowing()) {
                commonShowDialog.dismiss();
            }
        }
    }


    /**
     * Returns the activity itself so that the anonymous listeners can pass a Context without
     * writing the outer class name.
     */
    public Context getContext() {
        return this;
    }
}
