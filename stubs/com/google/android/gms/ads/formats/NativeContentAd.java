/*
 * Concrete and publicly constructible, unlike the abstract Google Mobile Ads class that the SDK
 * creates.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for Google Mobile Ads' NativeContentAd: a placeholder content ad with an advertiser and
 * a logo.
 */
public class NativeContentAd extends NativeAd {

    private final NativeAd.Image mLogo;
    private final CharSequence mAdvertiser;

    public NativeContentAd(AdListener adListener, CharSequence headline, CharSequence body,
                           CharSequence callToAction, NativeAd.Image image, NativeAd.Image logo,
                           CharSequence advertiser) {
        super(adListener, headline, body, callToAction, image);
        mLogo = logo;
        mAdvertiser = advertiser;
    }

    public NativeAd.Image getLogo() {
        return mLogo;
    }

    public CharSequence getAdvertiser() {
        return mAdvertiser;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
