/*
 * The placeholder ads are built locally from plain colored GradientDrawables instead of being
 * fetched over the network, so loads never depend on connectivity, ad unit setup or fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Stand-in for Google Mobile Ads' AdLoader: loadAds(request, n) delivers n placeholder native ads
 * in one main-looper turn, alternating app-install and content ads among the registered formats.
 * isLoading() is true from loadAds() until the last ad is being delivered.
 */
public class AdLoader {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Builder mBuilder;
    private boolean mLoading;
    private int mCount;

    private AdLoader(Builder builder) {
        mBuilder = builder;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * The request is ignored here, whereas the library uses it for targeting when it fetches ads.
     */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        mLoading = true;
        mHandler.post(() -> {
            for (int i = 0; i < maxNumberOfAds; i++) {
                mLoading = i < maxNumberOfAds - 1;
                int n = ++mCount;
                if (mBuilder.mContentListener == null
                        || (mBuilder.mInstallListener != null && n % 2 == 1)) {
                    mBuilder.mInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(
                            mBuilder.mAdListener, "App ad " + n, "Placeholder app ad " + n,
                            "Install", image(0xff3f51b5, 640, 360), image(0xff4caf50, 96, 96),
                            "Google Play", "Free", 4.5));
                } else {
                    mBuilder.mContentListener.onContentAdLoaded(new NativeContentAd(
                            mBuilder.mAdListener, "Content ad " + n, "Placeholder content ad " + n,
                            "Open", image(0xffff9800, 640, 360), image(0xff9c27b0, 96, 96),
                            "Advertiser"));
                }
            }
        });
    }

    private static NativeAd.Image image(int color, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setSize(width, height);
        return new NativeAd.Image(drawable);
    }

    public static class Builder {

        private NativeAppInstallAd.OnAppInstallAdLoadedListener mInstallListener;
        private NativeContentAd.OnContentAdLoadedListener mContentListener;
        private AdListener mAdListener;

        /**
         * The context and ad unit id are dropped, unlike the library's builder, which requests ads
         * for that ad unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            mInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            mContentListener = listener;
            return this;
        }

        /**
         * The options are dropped here, while the library applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
