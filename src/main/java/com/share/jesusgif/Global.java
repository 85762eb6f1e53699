/*
 * Keeps the process-wide application object in a static field set in onCreate, so that static code
 * such as showFullAdGoogle and callers of getInstance can reach a Context. Requests go through
 * addToRequestQueue, which tags each one and creates the shared Volley queue on first use. AdData
 * holds a name, a package and an icon URL, and its static list is the slot that the exit screen
 * reads.
 */
package com.share.jesusgif;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * The application: holds the one Volley request queue, the promoted apps fetched by MoreApps and
 * the full-screen ad.
 */
public class Global extends Application {
    /**
     * Set once in onCreate and null before it, so getInstance and showFullAdGoogle rely on
     * onCreate having run first.
     */
    private static Global instance;
    /**
     * Created lazily by addToRequestQueue and null until the first request.
     */
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized Global getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets queued requests be found together, for example to cancel them all by tag.
        req.setTag(tag);
        if (mRequestQueue == null) {
            // Built from the application context rather than an activity, so the queue holds no
            // screen alive.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }

    public static void showFullAdGoogle() {
        // Reads the static instance, so this works only after onCreate has set it.
        InterstitialAd interstitialAd = new InterstitialAd(instance);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.show();
    }

    /** One promoted app of the exit screen. */
    public static class AdData {
        // Null until MoreApps has a response.
        public static ArrayList<AdData> arrAdDataExit1;
        private String app_name, package_name, app_icon;

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }
}
