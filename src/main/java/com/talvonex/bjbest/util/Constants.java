package com.talvonex.bjbest.util;

import com.taobao.weex.bridge.JSCallback;

public class Constants {
    /**
     * The page's callback for the pending WeChat login, set by WXEventModule.wechatAuth.
     */
    public static JSCallback jsCallback;
}
