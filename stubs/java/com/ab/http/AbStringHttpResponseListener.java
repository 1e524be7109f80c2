// Replacement for AndBase's AbStringHttpResponseListener (not served by any registry): the
// callbacks of one request, all called on the main thread.
package com.ab.http;

public abstract class AbStringHttpResponseListener {
    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onSuccess(int statusCode, String content);

    public abstract void onFailure(int statusCode, String content, Throwable error);
}
