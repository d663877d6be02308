/*
 * A user's dynamics: pages them by offset and likes / unlikes one.
 */
package com.galnotix.cn.mine.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.net.ApiClient;
import com.galnotix.cn.mine.contract.view.UserDynamicView;

import java.util.HashMap;
import java.util.Map;

public class UserDynamicPresenter extends MineCalls<UserDynamicView> {

    /** clear: the page replaces the list (first page) instead of being appended */
    public void loadDynamics(int userId, int offset, boolean clear) {
        call(ApiClient.getInstance().create(MineApi.class).getUserDynamic(userId, offset),
                data -> getView().showDynamics(data, clear));
    }

    /** opType "add" likes, "del" takes the like back; isLike is the state to show once saved */
    public void updateLike(String opType, String dynamicId, boolean isLike) {
        Map<String, Object> params = new HashMap<>();
        params.put("opType", opType);
        params.put("id", dynamicId);
        call(ApiClient.getInstance().create(MineApi.class).likeDynamic(buildBody(params)),
                data -> getView().updateLikeState(isLike));
    }
}
