/*
 * Profile page: loads a user's details and follows / unfollows them.
 */
package com.galnotix.cn.mine.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.net.ApiClient;
import com.galnotix.cn.mine.contract.view.PersonDetailsView;

import java.util.HashMap;
import java.util.Map;

/**
 * Both methods go through MineCalls.call, so they report back only while a view is attached.
 */
public class PersonDetailsPresenter extends MineCalls<PersonDetailsView> {

    public void loadUserDetails(int userId) {
        // The numeric user id is sent as a string.
        call(ApiClient.getInstance().create(HomeApi.class).getUserDetails(String.valueOf(userId)),
                data -> getView().showUserDetails(data));
    }

    /** opType "add" follows, "del" unfollows */
    public void updateFollow(String opType, int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("opType", opType);
        // targetId is sent as the int userId inside the JSON body that buildBody makes.
        params.put("targetId", userId);
        // The response data is ignored. The view only learns that the change was accepted and must
        // work out the new follow state itself.
        call(ApiClient.getInstance().create(MineApi.class).follow(buildBody(params)), data -> getView().onFollowToggled());
    }
}
