// Replacement for the JShare SDK (served by no registry here): hands a share to the platform's
// app as an ACTION_SEND Intent and tells the listener whether an app took it.
package cn.jiguang.share.android.api;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import java.util.HashMap;
import java.util.Map;

public class JShareInterface {
    /** The app each platform's share goes to: a package, or a component where one package has two. */
    private static final Map<String, String> APPS = Map.of(
            Wechat.Name, "com.tencent.mm",
            WechatMoments.Name, "com.tencent.mm/.ui.tools.ShareToTimeLineUI",
            QQ.Name, "com.tencent.mobileqq",
            SinaWeibo.Name, "com.sina.weibo");

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform();
        String app = APPS.get(platformName);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                .putExtra(Intent.EXTRA_TEXT, params.getText() + " " + params.getUrl())
                .putExtra("imageData", params.getImageData())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName component = ComponentName.unflattenFromString(app);
        if (component != null) {
            intent.setComponent(component);
        } else {
            intent.setPackage(app);
        }
        try {
            sContext.startActivity(intent);
            listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, Platform.ACTION_SHARE, 0, e);
        }
    }
}
