// Stand-in for the WeChat OpenSDK IWXAPI: only the members this app calls (plus the install
// check). There is no WeChat to share to: the app is never installed and no request is sent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
