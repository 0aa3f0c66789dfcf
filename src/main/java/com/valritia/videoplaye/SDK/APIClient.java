/*
 * Builds one Retrofit client on first use, with a Gson converter and a main-thread callback
 * executor, and hands that same instance to every later caller.
 */
package com.valritia.videoplaye.SDK;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static Retrofit retrofit = null;

    /**
     * Callbacks are posted to the main thread, as Retrofit does on a device.
     */
    public static Retrofit getClient() {
        // Lazy check: the settings from the first build hold for as long as the static field
        // lives.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://sdk.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // A new Handler is made for each callback, and every one is bound to
                            // the main looper.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
