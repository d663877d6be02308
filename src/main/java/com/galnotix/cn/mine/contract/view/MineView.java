/*
 * View side of the mine tab: banners, the signed-in user's profile and the app theme.
 */
package com.galnotix.cn.mine.contract.view;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;

import java.util.List;

public interface MineView extends MvpView {
    void showBanners(List<BannerBean> bannerBeans);

    void showUserInfo(UserInfoBean userInfoBean);

    void showTheme(ThemeBean theme);
}
