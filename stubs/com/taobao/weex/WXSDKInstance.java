// Stand-in for the Weex SDK's page instance: no JS runtime or renderer; rendering a page hands
// the listener a TextView that shows the page's URL.
package com.taobao.weex;

import android.content.Context;
import android.widget.TextView;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    private final Context mContext;
    private IWXRenderListener mRenderListener;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        TextView view = new TextView(mContext);
        view.setText(url);
        mRenderListener.onViewCreated(this, view);
    }
}
