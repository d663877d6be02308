/*
 * Loads one page of the member list and sends a greeting to a single user, reporting the results
 * to a UserListView. Both methods go through HomeApi via addSubScription with an anonymous
 * ApiObserver. On success the view is called back with values the caller passed in. Both
 * server-reported and transport failures go to onError.
 */
package com.galnotix.cn.home.presenter;

import android.widget.TextView;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.home.view.contract.UserListView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserListPresenter extends BasePresenter<UserListView> {

    public UserListPresenter() {
    }

    /**
     * 获取会员的列表接口
     */
    public void loadUserList(int pageIndex, int pageCount,final boolean immediate) {
        // pageIndex and pageCount are passed straight to userListData with no range check.
        // immediate is not sent and is only handed back to showUserList.
        addSubScription(ApiClient.getInstance().create(HomeApi.class)
                .userListData(pageIndex, pageCount), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult<HomeUserListBean>)responseBody);
            }

            public void handleResult(BaseResult<HomeUserListBean> result) {
                if (result.isSuccess()) {
                    getView().showUserList(result.data,immediate);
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
     * view, position and curPosition are never sent; only targetId goes into the body. The other
     * three are held by the observer and returned through onSayHelloSuccess, so the caller can
     * update the exact row and label that started the request.
     */
    public void sendGreeting(final TextView  view, final int position, String targetId,final int curPosition){
        LinkedHashMap<String, Object> parames = new LinkedHashMap<>();
        // The body is a JSON object with one key, targetId, posted to sayHelloDataIndex, which is
        // a different endpoint from the multi-user sayHelloData.
        parames.put("targetId", targetId);
        JSONObject s = new JSONObject(parames);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                s.toString());

        addSubScription(ApiClient.getInstance().create(HomeApi.class)
                .sayHelloDataIndex(body), new ApiObserver() {
            @Override
            public void onSuccess(Object responseBody) {
                handleResult((BaseResult)responseBody);
            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onSayHelloSuccess(view,position,curPosition);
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
