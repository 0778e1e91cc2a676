// Stand-in for AdMob's AdListener: override only the callbacks you need. Not the real library.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    // Never called by the stand-in, which does not fail to load.
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
