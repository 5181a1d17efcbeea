// Stand-in for the WeChat OpenSDK WXMediaMessage: holds what the app sets; setThumbImage keeps
// the bitmap as given (null is fine).
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
    public Bitmap thumbImage;

    public WXMediaMessage(WXWebpageObject object) {
        mediaObject = object;
    }

    public final void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
