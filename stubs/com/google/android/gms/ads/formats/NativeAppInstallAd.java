/*
 * Concrete with a public constructor, unlike the Google Mobile Ads class, which is abstract and
 * made only by the SDK.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for Google Mobile Ads' NativeAppInstallAd: a placeholder app ad with a store, price,
 * icon and star rating.
 */
public class NativeAppInstallAd extends NativeAd {

    private final NativeAd.Image mIcon;
    private final CharSequence mStore;
    private final CharSequence mPrice;
    private final Double mStarRating;

    public NativeAppInstallAd(AdListener adListener, CharSequence headline, CharSequence body,
                              CharSequence callToAction, NativeAd.Image image, NativeAd.Image icon,
                              CharSequence store, CharSequence price, Double starRating) {
        super(adListener, headline, body, callToAction, image);
        mIcon = icon;
        mStore = store;
        mPrice = price;
        mStarRating = starRating;
    }

    public NativeAd.Image getIcon() {
        return mIcon;
    }

    public CharSequence getStore() {
        return mStore;
    }

    public CharSequence getPrice() {
        return mPrice;
    }

    public Double getStarRating() {
        return mStarRating;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
