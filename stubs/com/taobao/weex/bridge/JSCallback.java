// Stand-in for the Weex SDK's callback into a page's JS.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
