// Stand-in for the WeChat OpenSDK WXWebpageObject: holds the shared page's URL.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
