/*
 * The black list for a BlackView: pages from the server by offset (showBlackList), and taking a
 * user off it (opType "del" on the black-list endpoint), after which the view removes the row.
 */
package com.galnotix.cn.setting.presenter;

import android.widget.CompoundButton;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.api.SettingApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.BlackBean;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.cn.setting.view.contract.BlackView;

import java.util.HashMap;
import java.util.Map;

public class BlackPresenter extends BasePresenter<BlackView> {

    /**
     * isRefresh is only carried through to showBlackList, so the view decides whether the page
     * replaces or extends the list.
     */
    public void loadBlackList(int offset, boolean isRefresh) {
        addSubScription(ApiClient.getInstance().create(SettingApi.class).getBlackList(offset), new Observer() {
            @Override
            void onResult(BaseResult result) {
                getView().showBlackList((BlackBean) result.data, isRefresh);
            }
        });
    }

    /**
     * Only opType and targetId go in the body, sent to MineApi.addBlack; position and cb are never
     * sent, just handed back to removeItem on success so the view knows which row and switch to
     * update.
     */
    public void updateBlackList(String opType, int targetId, int position, CompoundButton cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("opType", opType);
        params.put("targetId", targetId);
        addSubScription(ApiClient.getInstance().create(MineApi.class).addBlack(buildBody(params)), new Observer() {
            @Override
            void onResult(BaseResult result) {
                // Runs only after the server accepted the change; on a rejection or failure the
                // row stays and this code leaves cb untouched.
                getView().removeItem(cb, position);
            }
        });
    }

    /** code 0 goes to onResult, anything else to the view's onError */
    private abstract class Observer extends ApiObserver {
        /**
         * Receives only results that already passed isSuccess, so implementations can read data
         * without checking the code again.
         */
        abstract void onResult(BaseResult result);

        @Override
        public void onSuccess(Object response) {
            BaseResult result = (BaseResult) response;
            if (result.isSuccess()) {
                onResult(result);
            } else {
                // The server's own desc and code reach the view, not a local message.
                getView().onError(result.desc, result.code);
            }
        }

        @Override
        public void onFailure(String message, int code) {
            // A call that never produced an answer reports its own message and code through the
            // same onError.
            getView().onError(message, code);
        }

        @Override
        public void onFinish() {
        }
    }
}
