// Stand-in for Kakao AdFit's BannerAdView: a plain grey placeholder band reading "AdFit 광고".
// loadAd always succeeds: it reports onAdLoaded on the main thread and never onAdFailed.
// Not the real library.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends TextView {

    private AdListener adListener;

    public BannerAdView(Context context) {
        super(context);
        setText("AdFit 광고");
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#333333"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        setMinHeight(Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void setClientId(String clientId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
