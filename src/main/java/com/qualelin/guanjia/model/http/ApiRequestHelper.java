/*
 * Builds one Retrofit client for CmkjMao.BASE_URL with Gson conversion and RxJava 2 call adapters,
 * and hands out service proxies through createService. An interceptor rewrites every outgoing
 * request: it appends the common query parameters and adds a bearer Authorization header whenever
 * a token is present. getInstance rebuilds the whole client when BASE_URL has changed, so services
 * created before a switch keep the old address.
 */
package com.qualelin.guanjia.model.http;

import com.qualelin.guanjia.CmkjMao;
import com.qualelin.guanjia.util.StringUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on CmkjMao.BASE_URL: every request carries the common parameters and, once logged in,
 * the token.
 */
public class ApiRequestHelper {

    private static ApiRequestHelper sInstance;

    private final String mBaseUrl;
    private final Retrofit mRetrofit;

    private ApiRequestHelper() {
        mBaseUrl = CmkjMao.BASE_URL;
        final RequestParamKeeper keeper = new RequestParamKeeper(CmkjMao.mApp);
        // Connections give up after 15 seconds and reads after 30.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl.Builder url = request.url().newBuilder();
                        // The common params are read again for each request, as name=value pairs
                        // joined by '&'. Example: 'a=1&b=x=y' adds a=1 and b=x=y, since only the
                        // first '=' splits a pair.
                        for (String pair : keeper.getCommonParams().split("&")) {
                            int eq = pair.indexOf('=');
                            url.addQueryParameter(pair.substring(0, eq), pair.substring(eq + 1));
                        }
                        Request.Builder builder = request.newBuilder().url(url.build());
                        // The header is left off while the token is empty, so calls made before
                        // login go out without it.
                        if (!StringUtil.isEmpty(keeper.getToken())) {
                            builder.header("Authorization", "Bearer " + keeper.getToken());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * A new helper is made when the base URL has changed since the last one.
     */
    public static synchronized ApiRequestHelper getInstance() {
        if (sInstance == null || !sInstance.mBaseUrl.equals(CmkjMao.BASE_URL)) {
            sInstance = new ApiRequestHelper();
        }
        return sInstance;
    }

    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }
}
