/*
 * Wraps a native ad of either the app-install or the content kind and exposes its assets through
 * one set of getters that branch on mIsInstall. It also records when it was constructed and which
 * feeds and positions it has been bound to. Callers can therefore ask whether the ad is shown at a
 * given slot or anywhere at all.
 */
package br.com.sellara.funnyshare.ui.views.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedAd {

    private NativeAd mNativeAd;

    private NativeAppInstallAd mInstallAd;
    private NativeContentAd mContentAd;

    /**
     * Maps a feed name to the positions bound in that feed. bind never stores a position twice for
     * the same feed, and a feed key exists only while it holds at least one position.
     */
    private Map<String, ArrayList<Integer>> mBindedPos = new HashMap<>();
    private boolean mIsInstall;
    /**
     * Captured at construction time.
     */
    private long mLoadTime = System.currentTimeMillis();

    public FeedAd(NativeAd ad) {
        mNativeAd = ad;

        // Any ad that is not an app-install ad is cast to NativeContentAd, so a native ad of
        // another kind throws ClassCastException here.
        if (mNativeAd instanceof NativeAppInstallAd) {
            mInstallAd = (NativeAppInstallAd) ad;
            mIsInstall = true;

        } else {
            mContentAd = (NativeContentAd) ad;
        }
    }

    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public void bind(String feedName, int position) {
        if (!mBindedPos.containsKey(feedName)) {
            mBindedPos.put(feedName, new ArrayList<>());
        }

        if (!mBindedPos.get(feedName).contains(position)) {
            mBindedPos.get(feedName).add(position);
        }
    }

    public void unbindFromFeed(String feedName) {
        mBindedPos.remove(feedName);
    }

    public boolean isBindedAt(String feedName, int position) {
        return mBindedPos.containsKey(feedName) && mBindedPos.get(feedName).contains(position);
    }

    /**
     * True while at least one feed has bound positions. Only unbindFromFeed removes them, and it
     * removes a whole feed at a time.
     */
    public boolean isBindedSomewhere() {
        return !mBindedPos.isEmpty();
    }

    public long getLoadTime() {
        return mLoadTime;
    }

    public boolean isInstall() {
        return mIsInstall;
    }

    public boolean hasImage() {
        if (mIsInstall) {
            return mInstallAd.getImages() != null && !mInstallAd.getImages().isEmpty();

        } else {
            return mContentAd.getImages() != null && !mContentAd.getImages().isEmpty();
        }
    }

    public boolean hasVideo() {
        if (mIsInstall) {
            return mInstallAd.getVideoController().hasVideoContent();
        } else {
            return mContentAd.getVideoController().hasVideoContent();
        }
    }

    public CharSequence getHeadline() {
        CharSequence headline;

        if (mIsInstall) {
            headline = mInstallAd.getHeadline();
        } else {
            headline = mContentAd.getHeadline();
        }
        return headline;
    }

    public CharSequence getBody() {
        CharSequence body;

        if (mIsInstall) {
            body = mInstallAd.getBody();
        } else {
            body = mContentAd.getBody();
        }
        return body;
    }

    public CharSequence getCallToAction() {
        CharSequence callToAction;

        if (mIsInstall) {
            callToAction = mInstallAd.getCallToAction();
        } else {
            callToAction = mContentAd.getCallToAction();
        }
        return callToAction;
    }

    /**
     * Install ads report their store name, while content ads report their advertiser.
     */
    public CharSequence getVendor() {
        CharSequence vendor;

        if (mIsInstall) {
            vendor = mInstallAd.getStore();
        } else {
            vendor = mContentAd.getAdvertiser();
        }
        return vendor;
    }

    /**
     * Install ads supply an icon image and content ads a logo image. A content ad without a logo
     * yields null.
     */
    public Drawable getLogo() {
        Drawable logo;

        if (mIsInstall) {
            logo = mInstallAd.getIcon().getDrawable();
        } else {
            if (mContentAd.getLogo() == null) {
                return null;
            }

            logo = mContentAd.getLogo().getDrawable();
        }

        return logo;
    }

    /**
     * Price and star rating exist only on install ads, so content ads return null for both. The
     * rating is narrowed from Double to Float.
     */
    public CharSequence getPrice() {
        if (!mIsInstall) {
            return null;
        }

        return mInstallAd.getPrice();
    }

    public Float getStarRating() {
        if (!mIsInstall) {
            return null;
        }

        Double rating = mInstallAd.getStarRating();
        return rating == null ? null : rating.floatValue();
    }
}
