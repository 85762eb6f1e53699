// Stand-in for the ad SDK's full-screen (interstitial) ad: no network, nothing is fetched; show()
// only logs that the ad was shown, once one was loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        // In this stub loadAd marks the ad loaded at once. The SDK loads over the network in the
        // background, so a show() right after loadAd normally finds no ad ready.
        loaded = true;
    }

    public void show() {
        if (loaded) {
            Log.i("InterstitialAd", "full-screen ad shown");
        }
    }
}
