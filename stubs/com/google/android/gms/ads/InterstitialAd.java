package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: loadAd() reports onAdLoaded on the main looper;
 * show() reports onAdOpened and then, in a later main-looper turn, onAdClosed, as if the user
 * closed it at once.
 */
public class InterstitialAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;
    private boolean mLoading;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void loadAd(AdRequest request) {
        mLoading = true;
        mHandler.post(() -> {
            mLoading = false;
            mLoaded = true;
            mAdListener.onAdLoaded();
        });
    }

    public void show() {
        mLoaded = false;
        mHandler.post(() -> {
            mAdListener.onAdOpened();
            mHandler.post(() -> mAdListener.onAdClosed());
        });
    }
}
