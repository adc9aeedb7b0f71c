package com.talvonex.bjbest.util;

import com.taobao.weex.bridge.JSCallback;

public class Constants {
    // placeholder: the WeChat AppID registered for this app goes here
    public static final String APP_ID = "wx0000000000000000";

    /**
     * The page's callback for the pending WeChat login, set by WXEventModule.wechatAuth.
     */
    public static JSCallback jsCallback;
}
