// Stand-in for the Weex SDK's engine (Weex is served by no registry here): it only keeps the
// registered modules, where the JS bridge (played by the tests) finds them by name.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    public static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        modules.put(moduleName, moduleClass);
        return true;
    }
}
