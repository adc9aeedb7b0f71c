/*
 * Bridges Weex JavaScript calls to native WeChat login, sharing and link opening. wechatAuth sends
 * a WeChat authorization request and parks the JS callback in a shared static field. The two share
 * methods download a thumbnail on a new thread, re-encode it as JPEG near 32 KB, pack it with the
 * text fields into a Bundle and post it to one of two Handlers. jpushHandler shares through JShare
 * to a platform picked by scene, while handler builds a WeChat web-page message and sends it with
 * the shared static WeChat API object. openURL routes a URL either to WXPageActivity or to the
 * system.
 */
package com.talvonex.bjbest.extend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.talvonex.bjbest.WXApplication;
import com.talvonex.bjbest.WXPageActivity;
import com.talvonex.bjbest.util.Constants;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class WXEventModule extends WXModule {
    /**
     * Receives JShare results for shares made by jpushHandler; each callback only writes a log
     * line, so no result reaches the JS side.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {


        /**JShareInterface 回调监听
         * @param platform 平台类型
         * @param action share接口传进来
         */
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            Log.d("SimpleComponentHolder", "onComplete");
            Log.v("complete", "分享完成完成完成完成");
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
            Log.d("SimpleComponentHolder", "onError");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Log.d("SimpleComponentHolder", "onCancel");
        }
    };
    @JSMethod
    public void wechatAuth(JSCallback jsCallback){
        // Asks for the user-info scope; the WeChat reply arrives asynchronously, so this method
        // returns nothing itself.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        WXApplication.mWxApi.sendReq(req);

        // Kept in a static field rather than on the module, so a second call before the first
        // reply overwrites the earlier callback.
        Constants.jsCallback = jsCallback;
    }

    /**
     * Does blocking network I/O on the calling thread. Every failure (malformed URL, network error
     * or undecodable data) is caught here and yields null, so callers must check for null rather
     * than rely on the declared IOException.
     */
    public static Bitmap getBitmap(String path) throws IOException {
        Bitmap bmp = null;
        try {
            URL url = new URL(path);
            InputStream inputStream = url.openStream();
            bmp = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Re-encodes as JPEG, lowering quality by 10 each pass until the size in whole kilobytes is at
     * most maxSize. Sizes are truncated by integer division: with maxSize 32, a 33,791-byte result
     * counts as 32 and is accepted, while 33,792 counts as 33 and triggers another pass. If even
     * quality 0 is too large, those bytes are returned anyway.
     */
    private byte[] compressBitmap(Bitmap bitmap, long maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int size = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, size, output);
        byte[] result = output.toByteArray();

        // stop once quality 0 has been tried; compress() rejects negative quality
        while ((result.length / 1024) > maxSize && size >= 0) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, size, output);
            size -= 10;
            result = output.toByteArray();
        }

        return result;
    }
    @JSMethod
    public void shareplateform(final int scene, final String title, final String desc, final String imageSrc, final String pageURL, final JSCallback rsp) {
        Log.v("shareplateform", "scene :" + scene + "， title : " + title);
        // The download and compression run on a new thread; only the finished Bundle returns,
        // through the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumbBmp = null;
                try {
                    thumbBmp = getBitmap(imageSrc);
                } catch (IOException e) {
                    Log.v("wechatShare exception", "分享图片下载错误");
                    e.printStackTrace();
                }


                // When the image cannot be fetched or decoded, nothing is shared and only a log
                // line records it.
                if (thumbBmp == null) {
                    Log.v("wechatShare exception", "thumbBmp == null");
                } else {
                    final byte[] imgBytes = compressBitmap(thumbBmp, 32);
                    Message msg = new Message();
                    Bundle b = new Bundle();// 存放数据
                    b.putByteArray("imgBytes",imgBytes);
                    b.putInt("scene",scene);
                    b.putString("desc",desc);
                    b.putString("title",title);
                    b.putString("pageURL",pageURL);
                    msg.setData(b);
                    // Delivered on the looper that jpushHandler is bound to, where
                    // JShareInterface.share then runs.
                    jpushHandler.sendMessage(msg);
                }
            }
        }).start();

        try {
            getBitmap(imageSrc);
        } catch (IOException e) {
            Log.v("exception", "分享图片下载错误");
            e.printStackTrace();
        }

    }

    @JSMethod
    public void wechatShare(final int scene, final String desc, final String title, final String imageSrc, final String pageURL, final JSCallback rsp, final JSCallback err) {
        Log.v("wechatShare", imageSrc);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumbBmp = null;
                try {
                    thumbBmp = getBitmap(imageSrc);
                } catch (IOException e) {
                    Log.v("wechatShare exception", "分享图片下载错误");
                    e.printStackTrace();
                }


                // A failed thumbnail download drops the whole share, since no message is posted.
                if (thumbBmp == null) {
                    Log.v("wechatShare exception", "thumbBmp == null");
                } else {
                    final byte[] imgBytes = compressBitmap(thumbBmp, 32);
                    Message msg = new Message();
                    Bundle b = new Bundle();// 存放数据
                    b.putByteArray("imgBytes",imgBytes);
                    b.putInt("scene",scene);
                    b.putString("desc",desc);
                    b.putString("title",title);
                    b.putString("pageURL",pageURL);
                    msg.setData(b);
                    // Posts to handler, which sends directly through the WeChat SDK instead of
                    // JShare.
                    handler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * A Handler built with no arguments binds to the looper of the thread constructing this
     * module, so both Handlers process their messages there.
     */
    Handler jpushHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            Log.i("wechatShare handle","handleMessage");
            super.handleMessage(msg);
            // Keys must match those written by shareplateform; a missing key reads back as null or
            // 0.
            Bundle b = msg.getData();
            byte[] imgBytes = b.getByteArray("imgBytes");
            int scene = b.getInt("scene");
            String desc = b.getString("desc");
            String title = b.getString("title");
            String pageURL = b.getString("pageURL");
            Log.i("wechatShare handle","请求结果为-->" + title);


            // The Bundle carries only compressed bytes, so they are decoded back into a Bitmap for
            // JShare's image data.
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imgBytes),null,null);

            ShareParams sp = new ShareParams();
            sp.setTitle(title);
            sp.setText(desc);
            sp.setShareType(3);
            sp.setUrl(pageURL);
            sp.setImageData(bitmap);
            //此处写不同的分享平台
            switch (scene) {
                case 1: //wx
                    JShareInterface.share(Wechat.Name, sp, mPlatActionListener);
                    break;
                case 2:
                    JShareInterface.share(WechatMoments.Name, sp, mPlatActionListener);
                    break;

                case 4:
                    JShareInterface.share(QQ.Name, sp, mPlatActionListener);
                    break;
                case 6:
                    JShareInterface.share(SinaWeibo.Name, sp, mPlatActionListener);
                    break;
                default:break;
            }
        }
    };
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            Log.i("wechatShare handle","handleMessage");
            super.handleMessage(msg);
            // Keys must match those written by wechatShare.
            Bundle b = msg.getData();
            byte[] imgBytes = b.getByteArray("imgBytes");
            int scene = b.getInt("scene");
            String desc = b.getString("desc");
            String title = b.getString("title");
            String pageURL = b.getString("pageURL");
            Log.i("wechatShare handle","请求结果为-->" + title);
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = pageURL;

            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.title = title;
            wxMediaMessage.description = desc;
            // Uses the compressed JPEG bytes from compressBitmap directly, without decoding them.
            wxMediaMessage.thumbData = imgBytes;
            wxMediaMessage.mediaObject = wxWebpageObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = wxMediaMessage;
            req.scene = scene;
            // Uses the application-wide WeChat API object, the same one wechatAuth sends through.
            WXApplication.mWxApi.sendReq(req);
        }
    };
    /**
     * Null or empty URLs and URLs with no scheme are ignored. http, https and file URLs open
     * inside WXPageActivity. Other schemes go to whatever app handles ACTION_VIEW.
     */
    @JSMethod
    public void openURL(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // A string such as "page/index" parses with a null scheme and is ignored.
            if (scheme == null) {
                return;
            }
            if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file")) {
                Intent web = new Intent(mWXSDKInstance.getContext(), WXPageActivity.class);
                web.setData(uri);
                mWXSDKInstance.getContext().startActivity(web);
            } else {
                // If no installed app handles the scheme, startActivity throws
                // ActivityNotFoundException, which is not caught here.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                mWXSDKInstance.getContext().startActivity(intent);
            }
        }
    }

}
