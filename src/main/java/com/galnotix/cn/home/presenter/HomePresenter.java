/*
 * Fetches the home screen's data (banners, tags, the say-hello list, private chat settings and
 * rank info) and sends say-hello requests, each through a single HomeApi or PrivateSettingApi
 * call. Every method builds a service with ApiClient and passes the call and an anonymous
 * ApiObserver to addSubScription. That observer casts the untyped response to the expected
 * BaseResult type before routing it to the HomeView. Server-reported failures (isSuccess false)
 * and transport failures both end in onError, so the view sees one error path, and onFinish does
 * nothing in any method. No state is kept between calls, so the methods may run in any order.
 */
package com.galnotix.cn.home.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.HomeRankInfoBean;
import com.fentavo.commonlibrary.bean.HomeTagBean;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.home.view.contract.HomeView;
import com.galnotix.cn.setting.api.PrivateSettingApi;
import com.galnotix.cn.setting.bean.PrivateSettingBean;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter() {
    }

    /**
     * 请求首页轮播图的数据接口
     */
    public void loadBanners() {
        addSubScription(ApiClient.getInstance().create(HomeApi.class)
                .bannerData(), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                // onSuccess receives an untyped Object, so this cast fixes the expected shape.
                // Because generics are erased, only the BaseResult part is checked here; the List
                // of BannerBean element type is not checked at this point.
                handleResult((BaseResult<List<BannerBean>>)responseBody);
            }

            public void handleResult(BaseResult<List<BannerBean>> result) {
                // A response that arrived but reports failure passes its desc and code to the same
                // onError used for transport failures.
                if (result.isSuccess()) {
                    getView().showBanners(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void loadHomeTags() {
        addSubScription(ApiClient.getInstance().create(HomeApi.class)
                .homeTagData(), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult<List<HomeTagBean>>)responseBody);
            }

            public void handleResult(BaseResult<List<HomeTagBean>> result) {
                if (result.isSuccess()) {
                    getView().showTags(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * isFrist is captured by the observer and handed back unchanged on both the success and
     * failure paths, so the view receives the same flag it was called with.
     */
    public void loadSayHelloList(final boolean isFrist) {
        addSubScription(ApiClient.getInstance().create(HomeApi.class)
                .getSayHelloListData(), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult<SayHelloListBean>)responseBody);
            }

            public void handleResult(BaseResult<SayHelloListBean> result) {
                // Only a result that arrived and reports success reaches showSayHello; anything
                // else goes to showSayHelloFailure.
                if (result != null && result.isSuccess()) {
                    getView().showSayHello(result.data,isFrist);
                } else {
                    getView().showSayHelloFailure(result != null ? result.desc : null,
                            result != null ? result.code : 0, isFrist);

                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().showSayHelloFailure(msg, code,isFrist);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * dialog and immediate are not sent to the server. They are only carried through to
     * dismissLuckDialog, so the view can act on the dialog that started the send.
     */
    public void sendSayHello(String[] uids, final TodayLuckDialog dialog, final boolean immediate) {
        LinkedHashMap<String, Object> parames = new LinkedHashMap<>();
        // The request body is a JSON object with the single key uids holding the given array, sent
        // as text with a JSON UTF-8 content type.
        parames.put("uids", uids);
        JSONObject s = new JSONObject(parames);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                s.toString());

        addSubScription(ApiClient.getInstance().create(HomeApi.class)
                .sayHelloData(body), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult) responseBody);
            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().dismissLuckDialog(dialog,immediate);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * 获取私聊的话题设置
     */
    public void loadPrivateSetting() {
        // Uses PrivateSettingApi instead of HomeApi, and passes the result to showPrivateSetting
        // with no extra flag, unlike DialogPresenter's loadPrivateSettings.
        addSubScription(ApiClient.getInstance().create(PrivateSettingApi.class)
                .getPrivateSetting(), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult<PrivateSettingBean>)responseBody);
            }

            public void handleResult(BaseResult<PrivateSettingBean> result) {
                if (result.isSuccess()) {
                    getView().showPrivateSetting(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Follows the same pattern as loadBanners: a successful list of HomeRankInfoBean goes to
     * showRankInfo, and anything else goes to onError.
     */
    public void loadHomeRankInfo() {
        addSubScription(ApiClient.getInstance().create(HomeApi.class)
                .homeRankInfo(), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult<List<HomeRankInfoBean>>) responseBody);
            }

            public void handleResult(BaseResult<List<HomeRankInfoBean>> result) {
                if (result.isSuccess()) {
                    getView().showRankInfo(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
