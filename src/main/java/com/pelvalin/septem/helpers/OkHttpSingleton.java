package com.pelvalin.septem.helpers;

import com.pelvalin.septem.authorization.data.TokenHelperKt;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The one OkHttp client of the older models (UrlHelper's URLs).
 */
public class OkHttpSingleton {

    private static OkHttpClient instance;

    public static synchronized OkHttpClient getInstance() {
        if (instance == null) {
            instance = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // No key of their own (UrlHelper's is empty, and OkHttp trims the value):
                        // a sign-in or demo login through the newer screens, whose token then
                        // stands for the user.
                        if ("Token".equals(request.header("Authorization"))) {
                            String token = TokenHelperKt.getToken();
                            if (!token.isEmpty()) {
                                request = request.newBuilder().header("Authorization", "Token " + token).build();
                            }
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return instance;
    }
}
