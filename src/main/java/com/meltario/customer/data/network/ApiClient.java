package com.meltario.customer.data.network;

import android.content.Context;

import com.google.gson.Gson;
import com.meltario.customer.data.security.PreferenceManager;
import com.meltario.customer.data.security.TokenManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP client of the customer API. The base URL is the stored server address with one trailing
 * slash, read on every call, and every request carries the stored token as a Bearer header.
 * Written in Java so that Kotlin callers can use both getBaseUrl() and baseUrl.
 */
public class ApiClient {

    private final Context context;
    private final TokenManager tokenManager;
    private final OkHttpClient okHttpClient;

    public ApiClient(Context context) {
        this.context = context;
        this.tokenManager = new TokenManager(context);
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    String token = tokenManager.getToken();
                    Request request = chain.request();
                    if (token != null && !token.trim().isEmpty()) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    public String getBaseUrl() {
        return new PreferenceManager(context).getServerUrl() + "/";
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** GETs a path under the base URL and returns its JSON object as a map. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> get(String path) throws IOException {
        Request request = new Request.Builder().url(getBaseUrl() + path.replaceFirst("^/+", "")).get().build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            Map<String, Object> map = new Gson().fromJson(body, Map.class);
            if (map == null) {
                throw new IOException("Empty response");
            }
            return map;
        }
    }
}
