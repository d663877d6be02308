/*
 * What HomePresenter reports back to the home tab (HomeFragment): tags, rank avatars, banners,
 * the private setting and the say-hello ("today's luck") list and send.
 */
package com.galnotix.cn.home.view.contract;

import com.fentavo.commonlibrary.base.view.MvpView;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.HomeRankInfoBean;
import com.fentavo.commonlibrary.bean.HomeTagBean;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;
import com.galnotix.cn.setting.bean.PrivateSettingBean;

import java.util.List;

public interface HomeView extends MvpView {
    void showBanners(List<BannerBean> datas);

    void showTags(List<HomeTagBean> datas);

    void showRankInfo(List<HomeRankInfoBean> data);

    void showPrivateSetting(PrivateSettingBean privateSettingBean);

    void showSayHello(SayHelloListBean sayHelloList, boolean fromBtn);

    void showSayHelloFailure(String msg, int errorCode, boolean fromBtn);

    void dismissLuckDialog(TodayLuckDialog dialog, boolean fromBtn);
}
