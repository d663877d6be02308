/*
 * Lets the user pick a region from a three-level list of provinces, cities and districts fetched
 * by CityPresenter. Tapping the label requests the list, and onCitiesLoaded passes it to
 * parseCities. parseCities fills three index-aligned lists, then builds and shows the picker. The
 * picker's selection callback turns the chosen indices into a city-district string in
 * selectedRegion and shows a shorter name in the label. Saving sends selectedRegion through the
 * presenter, and onSaveSuccess or onError clears the loading state.
 */
package com.galnotix.cn.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.a.a.d.e;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.CityListBean;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.galnotix.cn.R;
import com.galnotix.cn.inject.BindView2;
import com.galnotix.cn.inject.ViewInjector;
import com.galnotix.cn.setting.presenter.CityPresenter;
import com.galnotix.cn.setting.view.contract.CityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditCityActivity extends AbsBaseActivity implements CityView {

    @BindView2(R.id.tvCity)
    TextView tvCity;
    /**
     * Working lists that parseCities creates anew for each province or city before adding them to
     * the nested lists below.
     */
    ArrayList<String> cities;
    ArrayList<String> districts;
    ArrayList<List<String>> districtsByCity;

    /**
     * The value passed in by start. It is only displayed, and it is reported in the analytics
     * event when a selection cannot be read.
     */
    private String initialCity;

    private com.a.a.f.b_2 cityPicker;
    /**
     * The city-district string sent on save. Only the picker callback sets it, so saving without
     * picking is refused.
     */
    private String selectedRegion;

    /**
     * provinces[i], cityNamesByProvince[i][j] and districtsByProvince[i][j][k] describe the same
     * place, so all three must be filled in the same order.
     */
    private List<String> provinces = new ArrayList<>();
    ArrayList<List<String>> cityNamesByProvince = new ArrayList<>();
    ArrayList<List<List<String>>> districtsByProvince = new ArrayList<>();
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int districtIndex = 0;
    private String selectedProvince;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context, String city){
        Intent intent = new Intent(context,EditCityActivity.class);
        intent.putExtra("city",city);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("编辑城市");
        ViewInjector.inject(this);
        if(getIntent() != null){
            initialCity = getIntent().getStringExtra("city");
            tvCity.setText(initialCity+"");
        }
        tvCity.setOnClickListener(this::onCityClicked);
    }

    /**
     * Every tap fetches the list again. The picker appears only when onCitiesLoaded receives a
     * non-empty result.
     */
    private void onCityClicked(View view) {
        ((CityPresenter) getPresenter()).loadCities();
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
            submitCity();
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitCity() {
        // This is also true when the screen opened with a city but the user made no new choice.
        if(TextUtils.isEmpty(selectedRegion)){
            ToastHelper.showToast(this, "请选择城市");
            return;
        }
        showLoading();
        ((CityPresenter) getPresenter()).saveCity(selectedRegion);
    }

    /** 显示城市选择对话框 */
    private void showCityPicker() {
        try{
            cityPicker = new com.a.a.b.a_2(this, new e() {
                @Override
                public void a(int options1, int options2, int options3, View v) {
                    // An empty province list means nothing was loaded, so the label is cleared
                    // instead of indexing into the lists.
                    if (provinces.size() != 0) {
                        try {
                            String provinceName = provinces.get(options1);
                            // For these six names the label shows the province-level name; for all
                            // others it shows the city name. In both branches, options (2, 1, 0)
                            // give selectedRegion = cityNamesByProvince[2][1] + "-" +
                            // districtsByProvince[2][1][0].
                            if (("北京市".equals(provinceName) || "上海市".equals(provinceName) || "天津市".equals(provinceName) ||
                                    "重庆市".equals(provinceName) || "澳门".equals(provinceName) || "香港".equals(provinceName))) {
                                selectedRegion = cityNamesByProvince.get(options1).get(options2) + "-" + districtsByProvince.get(options1).get(options2).get(options3);
                                selectedProvince = provinces.get(options1);
                            }else{
                                selectedRegion = cityNamesByProvince.get(options1).get(options2) + "-" + districtsByProvince.get(options1).get(options2).get(options3);
                                selectedProvince = cityNamesByProvince.get(options1).get(options2);
                            }
                            tvCity.setText(selectedProvince);
                        } catch (Exception e) {
                            // An index outside the nested lists lands here. Instead of crashing,
                            // an analytics event records the incoming city and the outer list
                            // sizes, and the label keeps its previous text.
                            if (mContext != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("city", initialCity);
                                map.put("citySize", String.valueOf(cityNamesByProvince != null ? cityNamesByProvince.size() : -1));
                                map.put("districtSize", String.valueOf(districtsByProvince != null ? districtsByProvince.size() : -1));
                                UmengEventUtil.onEvent(mContext, "key_set_city", map);
                            }
                        }
                    } else {
                        tvCity.setText("");
                    }
                }
            }).a((ViewGroup) findViewById(R.id.rlCityLayout))
                    .a(getResources().getColor(R.color.white))
                    .b(Color.parseColor("#D1D1D1"))
                    .a(0, 0, 0)
                    .a(R.layout.wheel_city_view, new com.a.a.d.a_2() {
                        @Override
                        public void a(View v) {
                            TextView tv_city_cancel = (TextView) v.findViewById(R.id.tv_city_cancel);
                            TextView tv_city_sure = (TextView) v.findViewById(R.id.tv_city_sure);
                            // A single rounded drawable made from publish_bg, with a 15-pixel
                            // corner radius, backs both buttons.
                            RoundedBitmapDrawable dr_bg = RoundedBitmapDrawableFactory.create(getResources(),
                                    BitmapFactory.decodeResource(getResources(),
                                            R.mipmap.publish_bg));
                            dr_bg.setCornerRadius(15);
                            tv_city_cancel.setBackground(dr_bg);
                            tv_city_sure.setBackground(dr_bg);
                            tv_city_cancel.setOnClickListener(this::onCancelClicked);
                            tv_city_sure.setOnClickListener(this::onSureClicked);
                        }

                        private void onCancelClicked(View view) {
                            cityPicker.f();
                        }

                        private void onSureClicked(View view) {
                            cityPicker.k();
                            cityPicker.f();
                        }
                    }).a();

            // The three nested lists are handed over only after the builder chain returns, and
            // parseCities must already have filled them.
            cityPicker.a(provinces, cityNamesByProvince, districtsByProvince);
            cityPicker.d();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected CityPresenter newPresenter() {
        return new CityPresenter();
    }

    /** 获取到全部城市列表成功 */
    @Override
    public void onCitiesLoaded(List<CityListBean> citys) {
        // A null or empty result returns without showing a picker, so the tap has no visible
        // effect.
        if(citys==null||citys.size()==0){
            return;
        }
        parseCities(citys);
    }

    /** 保存城市成功 */
    @Override
    public void onSaveSuccess() {
        hideLoading();
        // The toast uses the finishing activity as its context.
        finish();
        ToastUtil.s(getContext(),"修改成功！");
    }

    /** 解析所有城市 */
    public void parseCities(List<CityListBean> citys){
        //解析所有城市 (each tap reloads the list, so start from empty lists)
        provinces.clear();
        cityNamesByProvince.clear();
        districtsByProvince.clear();
        for(CityListBean cityListBean:citys){
            // getV supplies each level's display name and getN its children, giving the province,
            // city and district levels.
            provinces.add(cityListBean.getV());
            cities = new ArrayList<String>();
            districtsByCity = new ArrayList<>();
            for(CityListBean.NBeanX nBeanX:cityListBean.getN()){
                cities.add(nBeanX.getV());
                districts = new ArrayList<String>();
                for(CityListBean.NBeanX.NBean nBean:nBeanX.getN()){
                    districts.add(nBean.getV());
                }
                districtsByCity.add(districts);
            }
            // Both nested lists get one entry per province at the same position, which keeps their
            // indices aligned with provinces.
            districtsByProvince.add(districtsByCity);
            cityNamesByProvince.add(cities);
        }

        //解析完成之后拉起城市选择显示
        showCityPicker();
    }

    /** 返回错误信息  */
    @Override
    public void onError(String msg, int type) {
        // Only the loading state is cleared; no message is shown for the failure.
        hideLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_city;
    }
}
