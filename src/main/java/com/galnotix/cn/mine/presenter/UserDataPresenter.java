/*
 * Profile data tab: loads a user's question/answer cards.
 */
package com.galnotix.cn.mine.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.net.ApiClient;
import com.galnotix.cn.mine.contract.view.UserDataView;

public class UserDataPresenter extends MineCalls<UserDataView> {

    public void loadAnswers(int userId) {
        call(ApiClient.getInstance().create(MineApi.class).getUserAnswers(userId), data -> getView().onDataLoaded(data));
    }
}
