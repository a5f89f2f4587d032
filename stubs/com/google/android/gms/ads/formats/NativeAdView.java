package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for Google Mobile Ads' NativeAdView: a FrameLayout holding the asset views. Asset views
 * are not tracked for clicks (the setters only take them); setNativeAd() puts the main image into
 * the registered MediaView, and the first attach to a window counts as the ad's impression.
 */
public abstract class NativeAdView extends FrameLayout {

    private NativeAd mNativeAd;
    private MediaView mMediaView;

    NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setMediaView(MediaView mediaView) {
        mMediaView = mediaView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
        if (mMediaView != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            mMediaView.removeAllViews();
            mMediaView.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mNativeAd != null) {
            mNativeAd.onShown();
        }
    }
}
