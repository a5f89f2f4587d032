/*
 * Renders one FeedAd into the native ad view of the matching kind, staying hidden until an ad is
 * supplied. withAd builds a fresh native ad view and inflates the shared ad_feed layout into it.
 * It then fills each asset view and registers it through the set*View helpers, attaches the ad,
 * and makes that view the only child. The helpers and render steps branch on mFeedAd.isInstall(),
 * so they need withAd to have set mFeedAd first.
 */
package br.com.sellara.funnyshare.ui.views.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class FeedAdView extends FrameLayout {

    /**
     * Only the field matching the current ad kind is assigned, and mNativeAdView aliases it for
     * the calls both kinds share.
     */
    private NativeAppInstallAdView mInstallAdView;
    private NativeContentAdView mContentAdView;
    private NativeAdView mNativeAdView;

    private FeedAd mFeedAd;

    public FeedAdView(@NonNull Context context) {
        super(context);
        // GONE means an empty slot takes no space in the layout until withAd supplies an ad.
        setVisibility(GONE);
    }

    public void withAd(FeedAd ad) {
        mFeedAd = ad;
        setVisibility(VISIBLE);

        // A new native ad view is built on every call rather than reusing the previous one, which
        // render then replaces.
        inflate();
        render();
    }

    private void inflate() {
        if (mFeedAd.isInstall()) {
            mInstallAdView = new NativeAppInstallAdView(getContext());
            mNativeAdView = mInstallAdView;

        } else {
            mContentAdView = new NativeContentAdView(getContext());
            mNativeAdView = mContentAdView;
        }

        mNativeAdView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to the native ad view lets the render steps find the asset
        // ids through mNativeAdView.
        inflater.inflate(R.layout.ad_feed, mNativeAdView);
    }

    private void render() {
        renderHeadline();
        renderBody();
        renderCallToAction();
        renderVendor();
        renderLogo();
        renderMedia();

        // Price and star rating register on mInstallAdView, which is assigned only for install
        // ads.
        if (mFeedAd.isInstall()) {
            renderPrice();
            renderStarRating();
        }

        try {
            // This runs only after every asset view above has been registered with the native ad
            // view.
            mNativeAdView.setNativeAd(mFeedAd.getNativeAd());
        } catch (Exception e) {
            // A failed registration still leaves the rendered views in place.
        }

        // Drops the view from any earlier withAd call, so only the current ad view remains a
        // child.
        removeAllViews();
        addView(mNativeAdView);
    }

    private void renderHeadline() {
        TextView headline = (TextView) mNativeAdView.findViewById(R.id.ad_headline);
        headline.setText(mFeedAd.getHeadline());

        setHeadlineView(headline);
    }

    private void renderBody() {
        TextView body = (TextView) mNativeAdView.findViewById(R.id.ad_body);
        body.setText(mFeedAd.getBody());

        setBodyView(body);
    }

    private void renderCallToAction() {
        TextView cta = (TextView) mNativeAdView.findViewById(R.id.ad_call_to_action);
        cta.setText(mFeedAd.getCallToAction());

        setCallToActionView(cta);
    }

    private void renderVendor() {
        CharSequence vendor = mFeedAd.getVendor();

        if (vendor != null) {
            // An install ad whose store is exactly "Google Play" shows the store icon instead of
            // text. Any other store or advertiser name is shown as text, and a null vendor leaves
            // both views untouched.
            if (mFeedAd.isInstall() && vendor.equals("Google Play")) {
                ImageView playStore = (ImageView) mNativeAdView.findViewById(R.id.ad_play_store);
                playStore.setVisibility(VISIBLE);

                mInstallAdView.setStoreView(playStore);
            } else {
                renderTextVendor(vendor);
            }
        }
    }

    private void renderTextVendor(CharSequence vendor) {
        TextView vendorName = (TextView) mNativeAdView.findViewById(R.id.ad_vendor);
        vendorName.setVisibility(VISIBLE);
        vendorName.setText(vendor);

        setVendorView(vendorName);
    }

    private void renderLogo() {
        ImageView logo = (ImageView) mNativeAdView.findViewById(R.id.ad_logo);

        // Without a logo the view is neither shown nor registered.
        if (mFeedAd.getLogo() != null) {
            logo.setVisibility(VISIBLE);
            logo.setImageDrawable(mFeedAd.getLogo());

            setLogoView(logo);
        }
    }

    private void renderMedia() {
        // The media view is shown only when the ad has a video or at least one image. Image
        // children added to it later get adjustViewBounds, so they keep the drawable's aspect
        // ratio.
        if (mFeedAd.hasVideo() || mFeedAd.hasImage()) {
            MediaView media = (MediaView) mNativeAdView.findViewById(R.id.ad_media);
            media.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            media.setVisibility(VISIBLE);

            setMediaView(media);
        }
    }

    private void renderStarRating() {
        RatingBar rating = (RatingBar) mNativeAdView.findViewById(R.id.ad_star_rating);

        // Only a positive rating is shown and registered; null or zero leaves the bar as inflated.
        if (mFeedAd.getStarRating() != null && mFeedAd.getStarRating() > 0) {
            rating.setVisibility(VISIBLE);
            rating.setRating(mFeedAd.getStarRating());

            mInstallAdView.setStarRatingView(rating);
        }
    }

    private void renderPrice() {
        TextView price = (TextView) mNativeAdView.findViewById(R.id.ad_price);

        if (mFeedAd.getPrice() != null) {
            price.setVisibility(VISIBLE);
            price.setText(mFeedAd.getPrice());

            mInstallAdView.setPriceView(price);
        }
    }

    public void setHeadlineView(TextView headline) {
        if (mFeedAd.isInstall()) {
            mInstallAdView.setHeadlineView(headline);
        } else {
            mContentAdView.setHeadlineView(headline);
        }
    }

    public void setBodyView(TextView body) {
        if (mFeedAd.isInstall()) {
            mInstallAdView.setBodyView(body);
        } else {
            mContentAdView.setBodyView(body);
        }
    }

    public void setCallToActionView(TextView cta) {
        if (mFeedAd.isInstall()) {
            mInstallAdView.setCallToActionView(cta);
        } else {
            mContentAdView.setCallToActionView(cta);
        }
    }

    /**
     * The same text view becomes the store view for install ads and the advertiser view for
     * content ads, matching what FeedAd.getVendor returns.
     */
    public void setVendorView(TextView vendorName) {
        if (mFeedAd.isInstall()) {
            mInstallAdView.setStoreView(vendorName);
        } else {
            mContentAdView.setAdvertiserView(vendorName);
        }
    }

    public void setLogoView(ImageView logo) {
        if (mFeedAd.isInstall()) {
            mInstallAdView.setIconView(logo);
        } else {
            mContentAdView.setLogoView(logo);
        }
    }

    private void setMediaView(MediaView media) {
        if (mFeedAd.isInstall()) {
            mInstallAdView.setMediaView(media);
        } else {
            mContentAdView.setMediaView(media);
        }
    }

}
