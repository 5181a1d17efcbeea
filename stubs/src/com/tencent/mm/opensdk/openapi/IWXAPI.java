// Stand-in for the WeChat OpenSDK IWXAPI: only the members this app calls. There is no WeChat to
// share to: no request is sent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
