/*
 * Robolectric tests that drive the app as its pages would. They build WXPageActivity from an
 * Intent, take the module the application registered as "event", attach it to a page instance and
 * call its methods. Each test then reads the result from the Intents started on the shadow
 * application, polling while background work finishes, or from a callback it passes in.
 */
package com.talvonex.bjbest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvonex.bjbest.extend.WXEventModule;
import com.talvonex.bjbest.wxapi.WXEntryActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays the Weex bridge: takes the module registered as "event" and calls it on a page. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric's application for the test; the activities that the code under test starts are
     * recorded on its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private WXPageActivity page(String url) {
        // setup() runs create, start and resume, so by the time this returns the instance has
        // rendered the URL and set it as the content.
        return Robolectric.buildActivity(WXPageActivity.class, new Intent().setData(Uri.parse(url))).setup().get();
    }

    private WXEventModule module() throws Exception {
        // Builds the module the way the bridge would, through the no-argument constructor of the
        // class registered as "event"; if nothing is registered, get returns null and this line
        // throws.
        WXEventModule module = (WXEventModule) WXSDKEngine.modules.get("event").getDeclaredConstructor().newInstance();
        // The bridge would normally set this field; here the instance is backed by a freshly built
        // page activity.
        module.mWXSDKInstance = new WXSDKInstance(page("http://example.test/index.js"));
        return module;
    }

    /** A noisy image of 300 pixels a side, as a file: URL. */
    static String image() throws Exception {
        // 90000 is 300 × 300 pixels of seeded random colours, so each run gets the same noisy
        // image, which PNG compresses poorly.
        Bitmap bitmap = Bitmap.createBitmap(new Random(1).ints(90000).toArray(), 300, 300, Bitmap.Config.ARGB_8888);
        File file = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    /** Waits for the download thread, running what it posts to the main looper; null when nothing starts. */
    Intent started() throws Exception {
        // Polls up to 30 rounds of 100 ms, about three seconds, before giving up with null.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            // Idling the main looper runs whatever the background work posted there, which may be
            // the call that starts the activity.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void startsAndShowsPage() throws Exception {
        assertTrue(app instanceof WXApplication);
        // The permission must be declared with signature protection and also requested by the app
        // itself.
        PermissionInfo permission = app.getPackageManager().getPermissionInfo(Manifest.permission.JPUSH_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.protectionLevel);
        String[] used = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(used).contains(Manifest.permission.JPUSH_MESSAGE));

        FrameLayout content = page("file:///sdcard/page.js").findViewById(android.R.id.content);
        // The page instance renders a TextView holding the URL, so the first child of the content
        // frame shows the page's own address.
        assertEquals("file:///sdcard/page.js", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void openURL() throws Exception {
        WXEventModule module = module();
        // An http(s) URL opens another WXPageActivity with that URL as its data, while a tel: URL
        // goes out as a plain ACTION_VIEW.
        module.openURL("https://example.test/next.js");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.test/next.js", web.getDataString());

        module.openURL("tel:10086");
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("tel:10086", other.getDataString());

        // One null check covers both calls, because the queue is not drained between them: neither
        // the empty string nor a path without a scheme may start anything.
        module.openURL("");
        module.openURL("pages/next.js");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareplateform() throws Exception {
        WXEventModule module = module();
        String image = image();
        String[] apps = {"com.tencent.mm", "com.tencent.mm/.ui.tools.ShareToTimeLineUI", "com.tencent.mobileqq", "com.sina.weibo"};
        // Scenes 1, 2, 4 and 6 map in order to the four expected targets; a target is compared as
        // a component when the Intent names one, and as a package otherwise.
        int[] scenes = {1, 2, 4, 6};
        for (int i = 0; i < 4; i++) {
            module.shareplateform(scenes[i], "Title", "Text", image, "https://example.test/p", null);
            Intent share = started();
            assertEquals(apps[i], share.getComponent() != null ? share.getComponent().flattenToShortString() : share.getPackage());
            assertEquals("Title", share.getStringExtra(Intent.EXTRA_SUBJECT));
            // The share stub joins the text and the URL with one space.
            assertEquals("Text https://example.test/p", share.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Scene 3 starts nothing, and neither does an image URL that cannot be read.
        module.shareplateform(3, "Title", "Text", image, "https://example.test/p", null);
        assertNull(started());
        module.shareplateform(1, "Title", "Text", "file:///missing.png", "https://example.test/p", null);
        assertNull(started());
    }

    @Test
    public void wechatAuth() throws Exception {
        Object[] answer = new Object[1];
        module().wechatAuth(data -> answer[0] = data);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("diandi_wx_login", request.getStringExtra("_wxapi_sendauth_req_state"));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-42";
        // Delivers a made-up login reply straight to onResp; errCode keeps its default of 0, and
        // the map that reaches the callback is checked through its toString.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        assertEquals("{code=code-42, errCode=0}", answer[0].toString());
    }

    @Test
    public void wechatShare() throws Exception {
        WXEventModule module = module();
        module.wechatShare(1, "Desc", "Title", image(), "https://example.test/p", null, null);
        Intent request = started();
        assertEquals("Title", request.getStringExtra("_wxobject_title"));
        assertEquals("Desc", request.getStringExtra("_wxobject_description"));
        assertEquals("https://example.test/p", request.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(1, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // Integer division counts whole KiB, so a thumbnail of up to 33791 bytes (32 × 1024 +
        // 1023) still passes.
        assertTrue(request.getByteArrayExtra("_wxobject_thumbdata").length / 1024 <= 32);

        // An unreadable image means no share request reaches WeChat.
        module.wechatShare(1, "Desc", "Title", "file:///missing.png", "https://example.test/p", null, null);
        assertNull(started());
    }
}
