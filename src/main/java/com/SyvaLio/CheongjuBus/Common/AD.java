/*
 * Shows one banner ad inside a given layout, from either AdMob or AdFit, choosing the network from
 * the "ad1" and "ad2" properties loaded through set from a JSON object. setAD1 is the entry point;
 * it clears the layout and adds a new banner. When a banner fails to load, retryAd waits one
 * second and then switches slots: a primary failure calls setAD2 and a secondary failure calls
 * setAD1, so the two configured networks alternate until one loads or the activity is destroyed. A
 * single shared instance holds the properties, and the AdMob SDK is initialized once per process
 * on a worker thread.
 */
package com.SyvaLio.CheongjuBus.Common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AD extends Obj
{
    /**
     * Client id given to every AdFit banner built in showAdFit.
     */
    private static final String ADFIT_KEY = "YOUR_ADFIT_CLIENT_ID";
    /**
     * Ad unit id given to every AdMob banner built in showAdMob.
     */
    private static final String ADMOB_KEY = "YOUR_ADMOB_AD_UNIT_ID";
    /**
     * Milliseconds that retryAd waits after a load failure before switching to the other slot.
     */
    private static final int RETRY_DELAY = 1_000;

    /**
     * Created lazily, so the ad1/ad2 properties set through it are shared by every screen that
     * uses getInstance.
     */
    private static AD instance = null;
    private BannerAdView adfit = null;
    private AdView admob = null;

    // AdMob 초기화가 여러 번 호출되지 않도록 한 번만 실행되게 한다.
    private static final AtomicBoolean sdkInitialized = new AtomicBoolean(false);

    private AD()
    {
    }


    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static AD getInstance()
    {
        if(instance == null)
        {
            synchronized(AD.class)
            {
                if(instance == null)
                {
                    instance = new AD();
                }
            }
        }
        return instance;
    }


    public void initMobileAds(Context context)
    {
        // Only the first caller flips the flag, so MobileAds.initialize runs once even though
        // every set and show path calls this method.
        if(sdkInitialized.compareAndSet(false, true)){
            Executors.newSingleThreadExecutor().execute(
                () -> MobileAds.initialize(
                    context,
                    initializationStatus -> {}
                )
            );
        }
    }


    public void set(JSONObject param)
    {
        // Replaces the whole map, so a key missing from param reads back as "" through
        // getProperty.
        property = Common.JSONToHashMap(param);
    }


    public void setAD1(Activity activity, LinearLayout adLayout)
    {
        initMobileAds(activity.getApplicationContext());

        adLayout.removeAllViews();
        // Any value other than exactly "admob", including a missing key, selects AdFit.
        if("admob".equals(getProperty("ad1")))
        {
            showAdMob(activity, adLayout, true);

        }
        else
        {
            showAdFit(activity, adLayout, true);
        }
    }


    private void setAD2(Activity activity, LinearLayout adLayout)
    {
        initMobileAds(activity.getApplicationContext());

        // Clearing first keeps a single banner in the layout after each retry swaps networks.
        adLayout.removeAllViews();
        if("admob".equals(getProperty("ad2")))
        {
            showAdMob(activity, adLayout, false);
        }
        else
        {
            showAdFit(activity, adLayout, false);
        }
    }


    /**
     * primary records which slot made this banner, so a failure moves to the other slot.
     */
    private void showAdFit(Activity activity, LinearLayout adLayout, boolean primary)
    {
        initMobileAds(activity.getApplicationContext());

        adfit = new BannerAdView(activity);
        adfit.setClientId(ADFIT_KEY);
        adfit.setVisibility(View.VISIBLE);
        adfit.setAdListener(
            new com.kakao.adfit.ads.AdListener()
            {
                @Override
                public void onAdLoaded()
                {

                }


                @Override
                public void onAdFailed(int i)
                {
                    retryAd(activity, adLayout, primary);
                }


                @Override
                public void onAdClicked()
                {

                }
            }
        );
        adfit.loadAd();
        adLayout.addView(adfit);
    }


    private void showAdMob(Activity activity, LinearLayout adLayout, boolean primary)
    {
        initMobileAds(activity.getApplicationContext());

        admob = new AdView(activity);
        admob.setAdSize(AdSize.BANNER);
        admob.setAdUnitId(ADMOB_KEY);
        admob.setAdListener(
            new com.google.android.gms.ads.AdListener()
            {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                {
                    retryAd(activity, adLayout, primary);
                }
            }
        );
        AdRequest adRequest = new AdRequest.Builder().build();
        admob.loadAd(adRequest);
        adLayout.addView(admob);
    }


    private void retryAd(Activity activity, LinearLayout adLayout, boolean primary)
    {
        // A new Timer is made for each retry and cancelled inside its own task, so its thread ends
        // after the single run.
        Timer timer = new Timer();
        timer.schedule(
            new TimerTask()
            {
                @Override
                public void run()
                {
                    timer.cancel();
                    // TimerTask runs on the timer thread, but views may only be changed on the UI
                    // thread.
                    activity.runOnUiThread(
                        () ->
                        {
                            // A closed screen stops the cycle, so it is not kept alive by retries.
                            if(activity.isDestroyed())
                            {
                                return;
                            }
                            // Example: with ad1=admob and ad2=adfit, a failed AdMob load shows
                            // AdFit one second later, and if that fails, AdMob is tried again.
                            if(primary)
                            {
                                setAD2(activity, adLayout);
                            }
                            else
                            {
                                setAD1(activity, adLayout);
                            }
                        }
                    );
                }
            }, RETRY_DELAY
        );
    }
}
