/*
 * Builds a Retrofit ApiInterface on each call, wired to one shared OkHttpClient, a lenient Gson
 * converter and a main-thread callback executor. Because a new Retrofit is built every time, a
 * base URL changed in Prefs applies to the next call.
 */
package com.valdero.vtcdrivertransport.restapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.google.gson.GsonBuilder;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Prefs;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiInitialize {
    /**
     * Shared by every Retrofit built here, so all of them use one connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The API base URL setting: the Prefs value under AppConstant.API_BASE_URL, else
     * R.string.api_base_url.
     */
    public static ApiInterface initializes() {
        // Relies on the Facebook SDK having been given the application context.
        Context context = FacebookSdk.getApplicationContext();
        String url = Prefs.getValue(context, AppConstant.API_BASE_URL, "");
        return initialize(TextUtils.isEmpty(url) ? context.getString(R.string.api_base_url) : url);
    }

    /**
     * Replies are handed back on the main thread.
     */
    public static ApiInterface initialize(String url) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL whose path does not end in "/". The lenient Gson also
        // accepts loosely formed JSON.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .callbackExecutor(handler::post)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build()
                .create(ApiInterface.class);
    }
}
