/*
 * Sets up process-wide services once at startup: it registers the module that pages call as
 * "event", starts the sharing SDK and creates the WeChat handle.
 */
package com.talvonex.bjbest;

import android.app.Application;

import cn.jiguang.share.android.api.JShareInterface;

import com.talvonex.bjbest.extend.WXEventModule;
import com.talvonex.bjbest.util.Constants;
import com.taobao.weex.WXSDKEngine;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApplication extends Application {
    /**
     * Shared handle that WXEntryActivity reads to decode WeChat's answers, so it must be set
     * before that activity starts.
     */
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        WXSDKEngine.registerModule("event", WXEventModule.class);
        JShareInterface.init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        mWxApi.registerApp(Constants.APP_ID);
    }
}
