/*
 * Edits a height chosen from a bottom list that holds a hidden option and 140 to 200 cm. The label
 * is the only store of the choice. start formats the incoming number into it, the list dialog
 * replaces it, and submitHeight reads it back, strips the unit and sends it through
 * HeightPresenter. EditHeightActivity_ViewBinding wires the view fields and the click on
 * ll_height.
 */
package com.galnotix.cn.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.ui.widget.alert.DialogBottomList;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.setting.presenter.HeightPresenter;
import com.galnotix.cn.setting.view.contract.HeightView;

import java.util.ArrayList;
import java.util.List;

public class EditHeightActivity extends AbsBaseActivity implements HeightView {

    @BindView(R.id.tv_height)
    TextView tvHeight;

    @BindView(R.id.ll_height)
    LinearLayout llHeight;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context,int height){
        Intent intent = new Intent(context,EditHeightActivity.class);
        // Zero becomes the hidden label and any other value gets a cm suffix, so 170 is shown as
        // 170cm.
        intent.putExtra("height",height==0?"不显示":height+"cm");
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("编辑身高");
        Intent intent = getIntent();
        // The extra is read without a null check.
        tvHeight.setText(intent.getStringExtra("height"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn_submit, menu);
        return true;
    }

    /** 构建身高列表 */
    private List<String> buildHeightOptions() {
        List<String> userHeight = new ArrayList<>();
        userHeight.add("不显示");
        // The inclusive bounds give 61 heights, which with the hidden entry make 62 rows in all.
        for (int i = 140; i <= 200; i++) {
            userHeight.add(i + "cm");
        }
        return userHeight;
    }

    /**
     * EditHeightActivity_ViewBinding binds this handler to ll_height.
     */
    @OnClick(R.id.ll_height)
    public void onHeightClicked() {
        // The current label preselects its row, and an empty label falls back to the hidden entry.
        String oldHeight = tvHeight.getText().toString();
        new DialogBottomList<String>(buildHeightOptions(), this,
                data -> setHeightText(data))
                .setTitle("身高").setSelectedItem(oldHeight.isEmpty() ? "不显示" : oldHeight)
                .show(getSupportFragmentManager());
    }

    private void setHeightText(String str) {
        tvHeight.setText(str);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btn_save) {
            submitHeight();
        }
        return super.onOptionsItemSelected(item);
    }

    /** 提交身高 */
    private void submitHeight() {
        showLoading();
        String height = tvHeight.getText().toString();
        // 170cm is sent as 170. The hidden label has no suffix, so it is sent unchanged.
        if(height.endsWith("cm")){
            height = height.replace("cm","");
        }
        ((HeightPresenter) getPresenter()).saveHeight(height);
    }

    protected HeightPresenter newPresenter() {
        return new HeightPresenter();
    }

    /** 保存身高成功 */
    @Override
    public void onSaveSuccess() {
        hideLoading();
        ToastUtil.s(getContext(),"修改成功");
        finish();
    }

    /** 返回错误信息 */
    @Override
    public void onError(String msg, int type) {
        hideLoading();
        ToastUtil.s(getContext(),""+msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_height;
    }
}
