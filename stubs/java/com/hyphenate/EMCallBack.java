// Stand-in for Hyphenate's EMCallBack (the chat service's SDK is not served by any registry): told
// how a chat call ended.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
