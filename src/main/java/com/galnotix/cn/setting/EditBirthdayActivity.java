/*
 * Lets the user edit a birthday string. The value passed in by start is shown first. Tapping it
 * opens a date wheel limited to 118 through 18 years before the current year, and each confirmed
 * pick is formatted as yyyy-MM-dd into both the birthday field and the label. While the wheel
 * scrolls, a header in the custom wheel layout shows the date with its constellation. Saving from
 * the menu hands birthday to BirthdayPresenter, and onSaveSuccess or onError ends the loading
 * state that submitBirthday started.
 */
package com.galnotix.cn.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.f;
import com.a.a.d.g;
import com.a.a.f.c;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.util.Constellation;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.setting.presenter.BirthdayPresenter;
import com.galnotix.cn.setting.view.contract.BirthdayView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditBirthdayActivity extends AbsBaseActivity implements BirthdayView {

    @BindView2(R.id.tvBirthday)
    TextView tvBirthday;

    /**
     * Holds the yyyy-MM-dd text that will be submitted. It comes from the intent extra and
     * afterwards is replaced only by onTimeSelect.
     */
    private String birthday;
    /**
     * Kept as a field because the close and confirm handlers in the custom wheel layout call into
     * it after the builder chain has returned.
     */
    private c timePicker;

    /**
     * Null until the custom layout callback runs, which is why onTimeSelectChanged checks it
     * before writing.
     */
    private TextView constellationText;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The key "birthday" must match the extra read in initData.
     */
    public static void start(Context context, String birth){
        Intent intent = new Intent(context,EditBirthdayActivity.class);
        intent.putExtra("birthday",birth);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("编辑生日");
        // Injection must run before tvBirthday is used below, or that field is still null.
        ViewInjector.inject(this);

        if(getIntent() != null){
            birthday = getIntent().getStringExtra("birthday");
            tvBirthday.setText(birthday+"");
        }

        tvBirthday.setOnClickListener(this::onBirthdayClicked);
    }

    private void onBirthdayClicked(View view) {
        showBirthdayPicker();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_btn_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btn_save) {
            submitBirthday();
        }
        return super.onOptionsItemSelected(item);
    }

    /** 提交生日信息 */
    private void submitBirthday() {
        // Null or empty means nothing came from the intent and nothing was picked. No request is
        // sent and no loading indicator is left showing.
        if(TextUtils.isEmpty(birthday)){
            ToastUtil.s(getContext(),"生日不太对~");
            return;
        }
        showLoading();
        ((BirthdayPresenter) getPresenter()).saveBirthday(birthday);
    }

    /** 选择生日对话框 */
    private void showBirthdayPicker() {
        // 可选范围：118 年前至 18 年前，默认选中 18 年前的 1 月 1 日
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January. With current year Y the wheel opens on
        // January 1 of Y-18, and the time of day stays as returned by getInstance.
        selectedDate.set(selectedDate.get(Calendar.YEAR)-18,0,1);

        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        startDate.set(year - 118, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Month 11 is December, so the selectable range runs from January 1 of Y-118 to December 1
        // of Y-18.
        endDate.set(year-18, 11, 1);

        timePicker = new com.a.a.b.b_2(this, new g() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This is the only place a picked date reaches birthday, so submitBirthday sees a
                // new value only after this callback fires.
                birthday = formatDate(date);
                tvBirthday.setText(birthday);
            }
        }).a((ViewGroup) findViewById(R.id.rlNickBirth))
                .a(2.5F)
                .b(false)
                .b(15)
                .a(currentDate)
                .c(4)
                .a(true)
                .a(getResources().getColor(R.color.white))
                .d(Color.parseColor("#D1D1D1"))
                .a(selectedDate)
                .a(startDate, endDate)
                .e(Color.parseColor("#ff333333"))
                .a(R.layout.wheel_view, new com.a.a.d.a_2() {
                    @Override
                    public void a(View v) {

                        ImageView ivClose = (ImageView) v.findViewById(R.id.ivClose);
                        TextView tvSure = (TextView) v.findViewById(R.id.tvSure);

                        //设置星座
                        constellationText = (TextView) v.findViewById(R.id.tvConstellation);
                        // The initial header text matches the default selection of January 1 of
                        // Y-18, hence the fixed month 1 and day 1.
                        constellationText.setText((year-18) + "-01-01" + " ~ " + Constellation.get(1,1));

                        ivClose.setOnClickListener(this::onCloseClicked);
                        tvSure.setOnClickListener(this::onSureClicked);
                    }
                    private void onCloseClicked(View v) {
                        timePicker.f();
                    }
                    private void onSureClicked(View v) {
                        timePicker.k();
                        timePicker.f();
                    }
                }).a(new f() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        try{
                            if(constellationText!=null){
                                String birth = formatDate(date);
                                if(!TextUtils.isEmpty(birth)){
                                    // formatDate zero-pads the fields, so splitting on '-' gives
                                    // year, month and day. A month part of 07 and a day part of 15
                                    // become Constellation.get(7, 15). A parse failure falls into
                                    // the catch below and leaves the header unchanged.
                                    constellationText.setText(birth+" ~ "+Constellation.get(Integer.parseInt(birth.split("-")[1]),Integer.parseInt(birth.split("-")[2]+"")));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).a();
        timePicker.d();
    }

    /** 设置生日的格式 formatter */
    private String formatDate(Date date){
        // A new formatter is created per call with the default locale, and the pattern yields the
        // shape that onTimeSelectChanged splits.
        SimpleDateFormat birthFormat = new SimpleDateFormat("yyyy-MM-dd");
        return birthFormat.format(date);
    }

    protected BirthdayPresenter newPresenter() {
        return new BirthdayPresenter();
    }

    /** 保存生日成功 */
    @Override
    public void onSaveSuccess() {
        hideLoading();
        ToastUtil.s(getContext(),"修改成功");
        // The activity finishes only on success. onError leaves the screen open so the user can
        // submit again.
        finish();
    }

    /** 返回错误信息 */
    @Override
    public void onError(String msg, int type) {
        hideLoading();
        // Concatenating with an empty string ensures a String is handed to the toast.
        ToastUtil.s(getContext(),""+msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_birthday;
    }
}
