// Replacement for the JShare SDK's platform, as the listener receives it.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int ACTION_SHARE = 1;
}
