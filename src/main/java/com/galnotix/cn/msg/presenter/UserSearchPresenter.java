/*
 * Searches users by the typed text (SearchUserService, first page) for UserSearchActivity.
 */
package com.galnotix.cn.msg.presenter;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.msg.api.SearchUserService;
import com.galnotix.cn.msg.contract.view.UserSearchView;

/**
 * Silences the unchecked cast in onSuccess below, where the raw response is taken as
 * BaseResult<HomeUserListBean>.
 */
@SuppressWarnings("unchecked")
public class UserSearchPresenter extends BasePresenter<UserSearchView> {

    public void searchUser(String keyword) {
        SearchUserService api = ApiClient.getInstance().create(SearchUserService.class);
        // The 0 and the keyword go to searchUsers as given, so each call asks only for the first
        // page; the keyword is not trimmed or checked for empty here.
        addSubScription(api.searchUsers(0, keyword), new ApiObserver() {
            @Override
            public void onSuccess(Object value) {
                BaseResult<HomeUserListBean> result = (BaseResult<HomeUserListBean>) value;
                // A delivered answer can still carry an error code; only isSuccess sends data on
                // to showSearchResult.
                if (result.isSuccess()) {
                    getView().showSearchResult(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Failures without a parsed answer use the same onError as server rejections, so
                // the view treats both alike.
                getView().onError(msg, code);
            }

            // Left empty: nothing needs undoing after either outcome.
            @Override
            public void onFinish() {
            }
        });
    }
}
