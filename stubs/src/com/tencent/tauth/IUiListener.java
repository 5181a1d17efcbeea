// Stand-in for the QQ SDK IUiListener: the share outcome callbacks the app implements.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
