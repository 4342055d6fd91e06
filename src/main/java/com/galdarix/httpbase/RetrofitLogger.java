/*
 * OkHttp interceptor that, when showLog is true, logs the method and URL before the call, then the
 * status code, elapsed milliseconds and full body text after it, all at error level under the
 * given tag. With showLog false the request passes straight on and nothing is logged.
 */
package com.galdarix.httpbase;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 日志拦截器：showLog 为 true 时打印请求地址、返回码和返回内容
 */
public class RetrofitLogger implements Interceptor {

    private String tag;
    private boolean showLog;

    public RetrofitLogger(String tag, boolean showLog) {
        this.tag = tag;
        this.showLog = showLog;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!showLog) {
            return chain.proceed(request);
        }
        long start = System.currentTimeMillis();
        Log.e(tag, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body == null) {
            Log.e(tag, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
            return response;
        }
        MediaType contentType = body.contentType();
        // string() reads the whole body and closes it, so it can be consumed only once; the
        // response is rebuilt below with a new body made from the same text and content type so
        // later readers still get the content.
        String content = body.string();
        Log.e(tag, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms) " + content);
        return response.newBuilder().body(ResponseBody.create(contentType, content)).build();
    }
}
