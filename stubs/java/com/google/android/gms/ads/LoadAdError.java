// Stand-in for AdMob's LoadAdError. The stand-in AdView never fails, so none is ever created.
// Not the real library.
package com.google.android.gms.ads;

public class LoadAdError {

    private LoadAdError() {
    }
}
