package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads' NativeAd: the assets both placeholder formats share (headline,
 * body, call to action, one main image, no video). The loader's AdListener hears onAdImpression
 * the first time a NativeAdView showing this ad is attached to a window.
 */
public abstract class NativeAd {

    private final AdListener mAdListener;
    private final CharSequence mHeadline;
    private final CharSequence mBody;
    private final CharSequence mCallToAction;
    private final List<Image> mImages;
    private final VideoController mVideoController = new VideoController();
    private boolean mImpressed;

    NativeAd(AdListener adListener, CharSequence headline, CharSequence body,
             CharSequence callToAction, Image image) {
        mAdListener = adListener;
        mHeadline = headline;
        mBody = body;
        mCallToAction = callToAction;
        mImages = Collections.singletonList(image);
    }

    public CharSequence getHeadline() {
        return mHeadline;
    }

    public CharSequence getBody() {
        return mBody;
    }

    public CharSequence getCallToAction() {
        return mCallToAction;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public VideoController getVideoController() {
        return mVideoController;
    }

    void onShown() {
        if (!mImpressed) {
            mImpressed = true;
            mAdListener.onAdImpression();
        }
    }

    public static class Image {

        private final Drawable mDrawable;

        public Image(Drawable drawable) {
            mDrawable = drawable;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }
    }
}
