/*
 * Builds the Retrofit instance behind APIInterface: an OkHttp client logs each request, sets fixed
 * headers and adds the session's auth token only for the configured API host, and Gson converts
 * bodies.
 */
package com.dalnevel.api;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import utils.ApiConfig;
import utils.SessionManager;

public class RetrofitClient {

    private static Retrofit retrofit = null;

    public static Retrofit createRetrofit() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only request and response lines, not headers or bodies, so the token added
        // below does not appear in the log.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // ApiConfig.baseUrl must be a valid http or https URL, because HttpUrl.parse returns null
        // otherwise and host() would then throw.
        final String apiHost = HttpUrl.parse(ApiConfig.baseUrl).host();
        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        okClient.interceptors().add(httpLoggingInterceptor);
        okClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                // Runs for every request made through this client, including the absolute Google
                // token URL, which gets no Authorization of the app's own.
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder()
                        .header("X-Requested-With", "XMLHttpRequest")
                        .header("Content-Type", "application/json");
                // The host check keeps the app token off requests to other hosts, such as the
                // absolute token URL.
                if (original.url().host().equals(apiHost)) {
                    // header replaces any earlier Authorization value, and OkHttp rejects a null
                    // value, so getAuthToken must return a string.
                    requestBuilder.header("Authorization", SessionManager.getInstance().getAuthToken());
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

            // Every call builds a new client and instance and overwrites the static field; the
            // stored value is never read back here.
            retrofit =
                    new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(ApiConfig.baseUrl)
                            .client(okClient.build()).build();

        return retrofit;
    }

}
