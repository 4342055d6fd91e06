/*
 * Callback for an async request: subclasses must handle success and failure, and may override
 * progress reporting.
 */
package com.galdarix.httpbase;

public abstract class NetworkCallback<T> {

    public NetworkCallback() {
    }

    public abstract void onFailure(Exception e);

    public void onProgress(long max, long progress) {
    }

    public abstract void onSuccess(T data);
}
