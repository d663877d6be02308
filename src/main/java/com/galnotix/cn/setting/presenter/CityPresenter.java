/*
 * City editor: loads the province/city/district tree and saves the chosen "city-district".
 */
package com.galnotix.cn.setting.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.net.ApiClient;
import com.galnotix.cn.setting.view.contract.CityView;

public class CityPresenter extends ProfileFieldSaver<CityView> {

    public void loadCities() {
        // call delivers the list to onCitiesLoaded; getView() is read when the answer arrives, not
        // when the request starts.
        call(ApiClient.getInstance().create(MineApi.class).getCityList(), cities -> getView().onCitiesLoaded(cities));
    }

    public void saveCity(String city) {
        // Sent unchanged under the key "city"; joining city and district into one string is up to
        // the caller.
        saveField("city", city);
    }

    @Override
    protected void onSaved(CityView view) {
        view.onSaveSuccess();
    }
}
