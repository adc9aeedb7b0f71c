// Stand-in for the Weex SDK's render strategies: only the one the app uses.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
