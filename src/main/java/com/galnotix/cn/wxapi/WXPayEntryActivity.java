/*
 * Where WeChat hands back the result of a WeChat Pay request: it posts the result as a WxEvent
 * (fromFlag 1 when nothing was paid) for the screen that started the payment, which then asks the
 * server about the order, and closes.
 */
package com.galnotix.cn.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.bean.WxEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppConstants.wxAppId).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WxEvent event = new WxEvent();
        event.fromFlag = resp.errCode == BaseResp.ErrCode.ERR_OK ? 0 : 1;
        EventBus.getDefault().post(event);
    }
}
