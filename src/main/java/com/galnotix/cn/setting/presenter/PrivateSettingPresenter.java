/*
 * Loads and saves the privacy and anti-harassment switches (one PrivateSettingBean) for a
 * PrivateSettingView: the loaded bean goes to showSetting, a save that went through to
 * onSaveSuccess; server rejections and failures to onError.
 */
package com.galnotix.cn.setting.presenter;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.setting.api.PrivateSettingApi;
import com.galnotix.cn.setting.bean.PrivateSettingBean;
import com.galnotix.cn.setting.view.contract.PrivateSettingView;

public class PrivateSettingPresenter extends BasePresenter<PrivateSettingView> {

    public void loadSetting() {
        addSubScription(api().getPrivateSetting(), new Observer() {
            @Override
            void onResult(BaseResult result) {
                getView().showSetting((PrivateSettingBean) result.data);
            }
        });
    }

    public void saveSetting(PrivateSettingBean setting) {
        addSubScription(api().savePrivateSetting(setting), new Observer() {
            @Override
            void onResult(BaseResult result) {
                getView().onSaveSuccess();
            }
        });
    }

    private static PrivateSettingApi api() {
        return ApiClient.getInstance().create(PrivateSettingApi.class);
    }

    /** code 0 goes to onResult, anything else to the view's onError */
    private abstract class Observer extends ApiObserver {
        abstract void onResult(BaseResult result);

        @Override
        public void onSuccess(Object response) {
            BaseResult result = (BaseResult) response;
            if (result.isSuccess()) {
                onResult(result);
            } else {
                getView().onError(result.desc, result.code);
            }
        }

        @Override
        public void onFailure(String message, int code) {
            getView().onError(message, code);
        }

        @Override
        public void onFinish() {
        }
    }
}
