/*
 * Receives WeChat's replies. Each launch hands its Intent to the shared WeChat handle, which calls
 * back onReq or onResp, and then the activity closes at once. A login reply is passed on, as its
 * code and error code, to the callback the page left in Constants.
 */
package com.talvonex.bjbest.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talvonex.bjbest.WXApplication;
import com.talvonex.bjbest.util.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

/**
 * WeChat's answers come here; a login's answer goes to the page's parked callback.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXApplication.mWxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies other than logins, or replies with no callback waiting, are ignored; the
        // callback is not cleared, so it stays set afterwards.
        if (resp instanceof SendAuth.Resp && Constants.jsCallback != null) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("code", ((SendAuth.Resp) resp).code);
            result.put("errCode", resp.errCode);
            Constants.jsCallback.invoke(result);
        }
    }
}
