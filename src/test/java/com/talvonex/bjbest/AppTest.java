package com.talvonex.bjbest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvonex.bjbest.extend.WXEventModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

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
    private final Application app = RuntimeEnvironment.getApplication();

    private WXPageActivity page(String url) {
        return Robolectric.buildActivity(WXPageActivity.class, new Intent().setData(Uri.parse(url))).setup().get();
    }

    private WXEventModule module() throws Exception {
        WXEventModule module = (WXEventModule) WXSDKEngine.modules.get("event").getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = new WXSDKInstance(page("http://example.test/index.js"));
        return module;
    }

    /** A noisy image of 300 pixels a side, as a file: URL. */
    static String image() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt());
            }
        }
        File file = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    /** Waits for the download thread, running what it posts to the main looper; null when nothing starts. */
    Intent started() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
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
        PermissionInfo permission = app.getPackageManager().getPermissionInfo(Manifest.permission.JPUSH_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.protectionLevel);
        String[] used = app.getPackageManager().getPackageInfo(app.getPackageName(), 4096).requestedPermissions;
        assertTrue(Arrays.asList(used).contains(Manifest.permission.JPUSH_MESSAGE));

        FrameLayout content = page("file:///sdcard/page.js").findViewById(android.R.id.content);
        assertEquals("file:///sdcard/page.js", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void openURL() throws Exception {
        WXEventModule module = module();
        module.openURL("https://example.test/next.js");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.test/next.js", web.getDataString());

        module.openURL("tel:10086");
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("tel:10086", other.getDataString());

        module.openURL("");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareplateform() throws Exception {
        WXEventModule module = module();
        String image = image();
        String[] apps = {"com.tencent.mm", "com.tencent.mm", null, "com.tencent.mobileqq", null, "com.sina.weibo"};
        for (int scene : new int[] {1, 2, 4, 6}) {
            module.shareplateform(scene, "Title " + scene, "Text", image, "https://example.test/p", null);
            Intent share = started();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            String app = share.getComponent() != null ? share.getComponent().getPackageName() : share.getPackage();
            assertEquals(apps[scene - 1], app);
            assertEquals(scene == 2, share.getComponent() != null);
            assertEquals("Title " + scene, share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("Text https://example.test/p", share.getStringExtra(Intent.EXTRA_TEXT));
        }
        module.shareplateform(3, "Title", "Text", image, "https://example.test/p", null);
        assertNull(started());
        module.shareplateform(1, "Title", "Text", "file:///missing.png", "https://example.test/p", null);
        assertNull(started());
    }
}
