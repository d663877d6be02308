/*
 * The visibility choices of a story, as the server lists them.
 */
package com.galnotix.cn.story.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.net.ApiClient;
import com.galnotix.cn.story.view.contract.PermissionSettingView;

/**
 * Asks MineApi for the story visibility choices and hands the list to showPermissionStories, with
 * isRefresh passed through unchanged; a failure goes to onError with the server's message and
 * code.
 */
public class PermissionSettingPresenter extends StoryRequests<PermissionSettingView> {
    public void permissionSettingList(boolean isRefresh) {
        request(ApiClient.getInstance().create(MineApi.class).getPermissionStories(),
                list -> getView().showPermissionStories(list, isRefresh),
                (msg, code) -> getView().onError(msg, code));
    }
}
