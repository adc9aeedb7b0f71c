// Stand-in for the Weex SDK's module base class: the bridge sets the page instance it runs on.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
