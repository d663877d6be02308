/*
 * Mine tab: loads the banners, the app theme and the signed-in user's profile.
 */
package com.galnotix.cn.mine.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.net.ApiClient;
import com.galnotix.cn.mine.contract.view.MineView;

/**
 * Each method fires one independent request through MineCalls.call, so they can be called in any
 * order. The view fills each part as its response arrives, and refusals reach the view's onError.
 */
public class MinePresenter extends MineCalls<MineView> {

    public void loadBanners() {
        call(ApiClient.getInstance().create(HomeApi.class).bannerData(), data -> getView().showBanners(data));
    }

    public void loadTheme() {
        call(ApiClient.getInstance().create(HomeApi.class).appTheme(), data -> getView().showTheme(data));
    }

    public void loadUserInfo() {
        call(ApiClient.getInstance().create(MineApi.class).getMyInfo(), data -> getView().showUserInfo(data));
    }
}
