/*
 * Shows one page by creating a page instance, listening for its view and asking it to render the
 * URL taken from the launching Intent's data; the view it hands back becomes the activity's
 * content.
 */
package com.talvonex.bjbest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

/**
 * Renders the Weex page whose bundle URL is this activity's Intent data.
 */
public class WXPageActivity extends Activity implements IWXRenderListener {
    private WXSDKInstance mWXSDKInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        // The Intent must carry data: without it, getData() is null and onCreate throws.
        mWXSDKInstance.renderByUrl("WXPageActivity", getIntent().getData().toString(), null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        setContentView(view);
    }
}
