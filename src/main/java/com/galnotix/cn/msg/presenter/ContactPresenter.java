/*
 * Drives a contact list: the theme first (it decides whether levels show), then pages of contacts
 * (replace on refresh, append on load-more), and deleting a contact. A failed call and an answer
 * with an error code both reach the view's onError.
 */
package com.galnotix.cn.msg.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.msg.ContactListView;
import com.galnotix.cn.msg.api.ContactApi;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ContactPresenter extends BasePresenter<ContactListView> {

    public void loadTheme() {
        addSubScription(ApiClient.getInstance().create(HomeApi.class).appTheme(), new Observer() {
            @Override
            void onResult(BaseResult<?> result) {
                getView().applyTheme((ThemeBean) result.data);
            }
        });
    }

    public void loadContacts(int tagId, int offset, boolean isRefresh) {
        ContactApi api = ApiClient.getInstance().create(ContactApi.class);
        addSubScription(api.getContacts(tagId, offset), new Observer() {
            @Override
            void onResult(BaseResult<?> result) {
                getView().showContacts((ContactBean) result.data, isRefresh);
            }
        });
    }

    public void deleteContact(Integer id) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        ContactApi api = ApiClient.getInstance().create(ContactApi.class);
        addSubScription(api.deleteContact(buildBody(body)), new Observer() {
            @Override
            void onResult(BaseResult<?> result) {
                getView().onDeleteSuccess();
            }
        });
    }

    /** Hands a successful answer to onResult and everything else to the view's onError. */
    private abstract class Observer extends ApiObserver {
        abstract void onResult(BaseResult<?> result);

        @Override
        public void onSuccess(Object value) {
            BaseResult<?> result = (BaseResult<?>) value;
            if (result.isSuccess()) {
                onResult(result);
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
    }
}
