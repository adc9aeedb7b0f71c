// Replacement for the JShare SDK's share parameters: keeps what the app sets.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/**
 * Holds each share field as a plain settable property; shareType is stored but has no getter.
 */
public class ShareParams {
    private String title;
    private String text;
    private int shareType;
    private String url;
    private Bitmap imageData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }
}
