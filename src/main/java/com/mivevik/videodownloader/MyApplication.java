/*
 * Process-wide setup: applies a saved language to the app resources, initialises the Facebook SDK
 * and Glide, and publishes this instance and a CacheStore through static getters. onCreate sets
 * instance before the store and before seedCache, because getAppContext reads instance and
 * getStore falls back to it when no store exists yet.
 */
package com.mivevik.videodownloader;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.FacebookSdk;
import com.mivevik.fvd.db.CacheStore;
import com.mivevik.fvd.util.AppConfig;
import com.mivevik.fvd.util.Logger;

import java.util.Locale;

public class MyApplication extends Application {

    private static final String logTag = Logger.getTag(MyApplication.class);

    private RequestManager requestManager;
    private static MyApplication instance;
    private static CacheStore store;

    /**
     * Builds the store from the application context only when none exists; being synchronized,
     * concurrent first callers share one store.
     */
    public static synchronized CacheStore getStore() {
        if (store == null) {
            store = new CacheStore(getAppContext());
        }

        return store;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Passes the default download folder to saveIfMissing with 1, then the configured folder as
     * well when it differs from the default.
     */
    private void seedCache(){
        AppConfig config = new AppConfig(getApplicationContext());
        getStore().saveIfMissing(1, config.getDefaultDownloadDir() );
        if( !config.getDefaultDownloadDir().equals(config.getDownloadDir() ) ) {
            getStore().saveIfMissing(1, config.getDownloadDir() );
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String language = AppConfig.getLanguage(getApplicationContext());
        // An empty saved language keeps the system locale.
        if(!language.isEmpty()) {
            Locale l_Locale = new Locale(language);
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = l_Locale;
            resources.updateConfiguration(config, dm);
        }

        FacebookSdk.sdkInitialize(getApplicationContext());
        requestManager = Glide.with(this);
        instance = this;
        store = new CacheStore(this);
        seedCache();
    }
}
