// Stand-in for the WeChat OpenSDK SendMessageToWX: only the request fields and scenes this app uses.
package com.tencent.mm.opensdk.modelmsg;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
