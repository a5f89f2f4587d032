package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' NativeContentAdView: takes the content-only asset views (not
 * tracked).
 */
public class NativeContentAdView extends NativeAdView {

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setAdvertiserView(View view) {
    }

    public void setLogoView(View view) {
    }
}
