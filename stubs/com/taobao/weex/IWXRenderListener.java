// Stand-in for the Weex SDK's render listener: only the callback the app uses.
package com.taobao.weex;

import android.view.View;

public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);
}
