/*
 * View side of the city editor: the province/city/district tree, and the save.
 */
package com.galnotix.cn.setting.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.CityListBean;

import java.util.List;

public interface CityView extends MvpView {
    void onCitiesLoaded(List<CityListBean> citys);

    void onSaveSuccess();
}
