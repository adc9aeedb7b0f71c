// Replacement for the JShare SDK's Wechat platform: its name.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
