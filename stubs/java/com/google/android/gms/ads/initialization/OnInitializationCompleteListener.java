// Stand-in for AdMob's OnInitializationCompleteListener. Not the real library.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
