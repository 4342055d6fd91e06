/*
 * Builds one OkHttp client and wraps it in Retrofit. The client trusts the platform's default
 * certificates, adds a fixed client header and logging, sets timeouts and keeps no idle
 * connections. Retrofit uses RxJava2 call adapters and Gson conversion. mRetrofit is shared state:
 * getService with a base URL rebuilds it, so later single-argument calls also use that URL.
 * setOkHttpClient takes effect only on the next createRetrofit.
 */
package com.galdarix.httpbase;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    private OkHttpClient mOkHttpClient;

    private Retrofit mRetrofit;

    public RetrofitHelper(String baseUrl) {
        try {
            // Use the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and casts it, assuming the default factory returns an
            // X509 one first; the same object is passed to sslSocketFactory below.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final TrustManager[] trustManagers = new TrustManager[]{trustManager};

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient()
                    .newBuilder();
            // Application interceptors run in the order they are added, so the logger receives
            // requests that already carry the X-CLIENT header.
            builder.addInterceptor(new HeaderInterceptor());
            builder.addInterceptor(new RetrofitLogger("HttpServiceManager",true));
            // Connecting may take up to 10 seconds, and each read or write up to 30.
            builder.connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    //连接池：不保留空闲连接
                    .connectionPool(
                            new ConnectionPool(0, 5, TimeUnit.MINUTES));


            mOkHttpClient = builder
                    .build();

            // Retrofit is built only after mOkHttpClient is set, because createRetrofit reads that
            // field.
            createRetrofit(baseUrl);
        } catch (NoSuchAlgorithmException e) {
            // On any of these failures the exception is only printed. mOkHttpClient and mRetrofit
            // stay null, and a later getService throws NullPointerException.
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds with the current mOkHttpClient, so call setOkHttpClient before this for a replaced
     * client to be used.
     */
    public void createRetrofit(String baseUrl) {
        mRetrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(mOkHttpClient)
                .build();
    }

    public <T> T getService(Class<T> service) {
        return mRetrofit.create(service);
    }

    public <T> T getService(String baseurl,Class<T> service) {
        // Replaces the shared Retrofit instance instead of building a local one, so the new base
        // URL persists for every later getService(Class) call.
        createRetrofit(baseurl);
        return mRetrofit.create(service);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Does not rebuild mRetrofit; existing services keep the old client until createRetrofit runs
     * again.
     */
    public void setOkHttpClient(OkHttpClient mOkHttpClient) {
        this.mOkHttpClient = mOkHttpClient;
    }

    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Add request header to a request.
            Request.Builder builder = chain.request().newBuilder();
            // addHeader appends, so a request that already has X-CLIENT ends up sending two values
            // instead of one being replaced.
            builder.addHeader("X-CLIENT", "YOUR_CLIENT_ID");
            return chain.proceed(builder.build());
        }

    }
}
