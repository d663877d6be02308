/*
 * The first-recharge bonus tip of the recharge screens: asks the server (GET pay/firstCharge)
 * whether the user has never recharged, and if so shows "首充额外赠送<price> + <gift>" in the
 * given label; otherwise, or when the server cannot be asked, the label is hidden.
 */
package com.fentavo.commonlibrary.util;

import android.view.View;
import android.widget.TextView;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.ChargeTipsEntity;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

public final class ChargeUtils {
    /** the server's answer: {"isFirst": bool, "price": "...", "gift": "..."} */
    interface FirstChargeApi {
        @GET("pay/firstCharge")
        Observable<BaseResult<JsonObject>> firstCharge();
    }

    private ChargeUtils() {
    }

    public static void fetchFirstIsFirstCharge(final TextView tipsView) {
        if (tipsView == null) {
            return;
        }
        tipsView.setVisibility(View.GONE);
        ApiClient.getInstance().create(FirstChargeApi.class).firstCharge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        @SuppressWarnings("unchecked")
                        BaseResult<JsonObject> result = (BaseResult<JsonObject>) data;
                        if (result == null || !result.isSuccess() || result.data == null
                                || !bool(result.data.get("isFirst"))) {
                            return;
                        }
                        tipsView.setText(new ChargeTipsEntity().getFirstTimeChargeTips(
                                text(result.data.get("price")), text(result.data.get("gift"))));
                        tipsView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        tipsView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private static boolean bool(JsonElement element) {
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
