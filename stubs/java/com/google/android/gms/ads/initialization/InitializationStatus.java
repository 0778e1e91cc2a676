// Stand-in for AdMob's InitializationStatus: carries nothing, as the stand-in has no ad
// adapters to report on. Not the real library.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
