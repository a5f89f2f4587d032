/*
 * Manages the app's ads: native feed ads loaded in batches and handed out per feed slot, and two
 * interstitial ad units that take turns as the one to show. Feed ads flow from the AdLoader
 * callbacks into a pending batch, then into a cache used to look up slots and into a usage queue
 * that holds each ad several times. getFeedAd reuses the ad bound to a slot or takes the next
 * fresh one, then tops up the queue. The interstitial listeners switch the current interstitial on
 * no-fill errors and reload it after a close or a failure. initializeFeedAds and
 * initializeInterstitialAd must run before getFeedAd, checkAndLoadFeedAds and showInterstitialAd,
 * which use the loader and the current interstitial without null checks.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.os.Handler;

import br.com.sellara.funnyshare.actions.AdsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.interpreters.TriggersInterpreter;
import br.com.sellara.funnyshare.ui.views.ads.FeedAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AdsHelper {

    // Borderline values
    private static final int MIN_CACHE_SIZE = 1;
    /**
     * Each loaded feed ad goes into the usage queue this many times, so it can be handed to up to
     * two fresh slots.
     */
    private static final int MAX_FEED_AD_USES = 2;
    // Number of feed ads requested per load
    private static final int ADS_CACHE_LOAD_SIZE = 3;
    // One hour in milliseconds
    private static final long ONE_HOUR_MS = 3600000L;

    /**
     * The floor unit is the first interstitial tried, and the normal unit is the fallback on no
     * fill.
     */
    private static final String INTERSTITIAL_NORMAL_AD_UNIT =
        "YOUR_INTERSTITIAL_NORMAL_AD_UNIT_ID";
    private static final String INTERSTITIAL_FLOOR_AD_UNIT =
        "YOUR_INTERSTITIAL_FLOOR_AD_UNIT_ID";
    private static final String INTERSTITIAL_DEBUG_AD_UNIT =
        "YOUR_INTERSTITIAL_DEBUG_AD_UNIT_ID";

    /**
     * Ad unit used by the native feed ad loader built in initializeFeedAds.
     */
    private static final String FEED_AD_UNIT =
        "YOUR_FEED_AD_UNIT_ID";
    private static final String FEED_DEBUG_AD_UNIT =
        "YOUR_FEED_DEBUG_AD_UNIT_ID";

    // Delay before reloading an interstitial after a no-fill error (code 3)
    private static final int DELAYED_LOAD_TIME = 30000;

    // Admob app id
    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String ADMOB_APP_ID_DEBUG = "YOUR_ADMOB_APP_ID_DEBUG";

    // Instance Fields
    private Queue<FeedAd> mFeedAdsQueue = new LinkedList<>();
    /**
     * Holds every ad that has been handed out or is still queued, and getBindedFeedAd searches it
     * for an ad already bound to a slot. Ads leave it when they go stale, or when they are unbound
     * and have no queued copies.
     */
    private List<FeedAd> mFeedAdsCache = new ArrayList<>();
    /**
     * Ads received while a load is still running, held here until the whole batch is in.
     */
    private List<FeedAd> mLoadingFeedAds = new ArrayList<>();
    private AdLoader mFeedAdLoader;
    private InterstitialAd mInterstitialFloorAd;
    private InterstitialAd mInterstitialNormalAd;
    /**
     * The interstitial that is currently loaded and shown; it points at either the floor instance
     * or the normal instance.
     */
    private InterstitialAd mInterstitialAd;

    // Singleton Pattern
    private static AdsHelper sInstance;

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static AdsHelper getInstance() {
        if (sInstance == null) sInstance = new AdsHelper();
        return sInstance;
    }

    /**
     * Replaces the shared instance that later getInstance calls return.
     */
    public static void setInstance(AdsHelper adsHelper) {
        AdsHelper.sInstance = adsHelper;
    }

    // Mobile ***************************************************************************************

    public void initializeMobileAds(Context context) {
        // Initializes the Mobile Ads SDK with the app id; feed ads and interstitials are set up by
        // separate calls.
        MobileAds.initialize(context,ADMOB_APP_ID);
    }

    // Feed *****************************************************************************************

    public void initializeFeedAds(Context context) {
        // Repeat calls keep the first loader and its listener.
        if (mFeedAdLoader != null) return;
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build();
        // App-install ads and content ads both go through the same batch handling in
        // onFeedAdLoaded.
        mFeedAdLoader = new AdLoader.Builder(context, FEED_AD_UNIT)
            .forAppInstallAd(ad -> this.onFeedAdLoaded(ad))
            .forContentAd(ad -> this.onFeedAdLoaded(ad))
            .withNativeAdOptions(adOptions)
            .withAdListener(new AdListener() {
                @Override
                public void onAdImpression() {
                    AdsActions.getInstance().adImpression();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The failed response may be the load's last: the ads held back go out now.
                    if (!mFeedAdLoader.isLoading()) {
                        mFeedAdsCache.addAll(mLoadingFeedAds);
                        buildFeedAdsUsageQueue(mLoadingFeedAds);
                        mLoadingFeedAds.clear();
                    }
                }
            })
            .build();
    }

    /**
     * Called once per ad of a load. The batch is held back until the loader stops loading, then
     * moved into the cache and queue in one step (by onAdFailedToLoad when the last response fails).
     */
    private void onFeedAdLoaded(NativeAd ad) {
        mLoadingFeedAds.add(new FeedAd(ad));
        if (!mFeedAdLoader.isLoading()) {
            mFeedAdsCache.addAll(mLoadingFeedAds);
            buildFeedAdsUsageQueue(mLoadingFeedAds);
            mLoadingFeedAds.clear();
        }
    }

    /**
     * Enqueues the whole batch MAX_FEED_AD_USES times, keeping batch order: ads A, B, C give the
     * queue A, B, C, A, B, C, so all three are used once before any is reused.
     */
    private void buildFeedAdsUsageQueue(List<FeedAd> adsLoaded) {
        for (int i = 0; i < MAX_FEED_AD_USES; i++) {
            for (FeedAd ad : adsLoaded) {
                mFeedAdsQueue.offer(ad);
            }
        }
    }

    /**
     * Returns the ad already bound to this feed slot, so the slot keeps showing the same ad. If
     * there is none, or that ad is an hour old, it binds the next fresh queued ad. It returns null
     * when the queue has no usable ad left, and each call then tops up the queue through
     * checkAndLoadFeedAds.
     */
    public FeedAd getFeedAd(String feedId, int position) {
        FeedAd ad = getBindedFeedAd(feedId, position);
        if (ad == null) {
            ad = getFreshFeedAd(feedId, position);
        } else if (isTimeStale(ad)) {
            // The stale ad leaves the cache, and getFreshFeedAd discards any copies still queued
            // when it polls them, since they are stale too.
            mFeedAdsCache.remove(ad);
            ad = getFreshFeedAd(feedId, position);
        }
        checkAndLoadFeedAds();
        return ad;
    }

    private FeedAd getFreshFeedAd(String feedId, int position) {
        FeedAd ad = null;
        // Keeps polling until a non-stale ad turns up or the queue is empty.
        while (ad == null && !mFeedAdsQueue.isEmpty()) {
            ad = mFeedAdsQueue.poll();
            if (isTimeStale(ad)) {
                mFeedAdsCache.remove(ad);
                // Queue.remove drops only the first remaining copy of the stale ad; any other copy
                // is dropped in turn when it is polled.
                mFeedAdsQueue.remove(ad);
                ad = null;
            }
        }
        if (ad != null) {
            ad.bind(feedId, position);
        }
        return ad;
    }

    /**
     * Scans the cache in order, and the first ad bound at the slot wins.
     */
    private FeedAd getBindedFeedAd(String feedId, int position) {
        for (FeedAd ad : mFeedAdsCache) {
            if (ad.isBindedAt(feedId, position)) return ad;
        }
        return null;
    }

    /**
     * Removes every cached ad's bindings to the given feed. It then drops from the cache the ads
     * that have no queued copy and no binding left, because nothing can reach them any more.
     */
    public void unbindFeedAdsFromFeed(String feedId) {
        List<FeedAd> removableAds = new ArrayList<>();
        for (FeedAd ad : mFeedAdsCache) {
            ad.unbindFromFeed(feedId);
            if (!mFeedAdsQueue.contains(ad) && !ad.isBindedSomewhere()) {
                removableAds.add(ad);
            }
        }
        // Removal happens after the scan, because removing from mFeedAdsCache while iterating over
        // it would throw ConcurrentModificationException.
        for (FeedAd ad : removableAds) {
            mFeedAdsCache.remove(ad);
        }
    }

    /**
     * Starts a load of ADS_CACHE_LOAD_SIZE ads only when the queue is down to MIN_CACHE_SIZE slots
     * or fewer, the loader is idle and no batch is pending. For example, a queue of 1 triggers a
     * load of 3, while a queue of 2 does not.
     */
    public void checkAndLoadFeedAds() {
        if (mFeedAdsQueue.size() <= MIN_CACHE_SIZE && !mFeedAdLoader.isLoading()
            && mLoadingFeedAds.isEmpty()) {
            mFeedAdLoader.loadAds(new AdRequest.Builder().build(), ADS_CACHE_LOAD_SIZE);
        }
    }

    private boolean isTimeStale(FeedAd feedAd) {
        // An ad becomes stale once an hour has passed since its load time: loaded at 0 ms, it is
        // still fresh at 3,599,999 ms and stale at 3,600,000 ms.
        return System.currentTimeMillis() - feedAd.getLoadTime() >= ONE_HOUR_MS;
    }

    // Interstitial *********************************************************************************

    public void checkAndLoadInterstitialAd() {
        // Skips when the interstitials are not initialized, or when the current one is already
        // loaded or loading, so repeated calls from listeners start at most one request.
        if (mInterstitialAd == null || mInterstitialAd.isLoaded() || mInterstitialAd.isLoading())
            return;
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void setupDelayedCheckAndLoadInterstitial(long delay)
    {
        // new Handler() posts to the calling thread's Looper, so this must be called from a thread
        // that has one.
        Handler handler = new Handler();
        handler.postDelayed(() -> this.checkAndLoadInterstitialAd(), delay);
    }

    /**
     * Creates both interstitials and starts with the floor one. It requests no ad, so a
     * checkAndLoadInterstitialAd call is still needed to load one.
     */
    public void initializeInterstitialAd(Context context) {
        initializeInterstitialNormalAd(context);
        initializeInterstitialFloorAd(context);
        mInterstitialAd = mInterstitialFloorAd;
    }

    private void initializeInterstitialFloorAd(Context context) {
        if (mInterstitialFloorAd != null) return;
        mInterstitialFloorAd = new InterstitialAd(context);
        mInterstitialFloorAd.setAdUnitId(INTERSTITIAL_FLOOR_AD_UNIT);
        mInterstitialFloorAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                AdsActions.getInstance().interstitialOpened();
            }

            @Override
            public void onAdClosed() {
                AdsActions.getInstance().interstitialClosed();
                // Reloads the current interstitial once one has been closed.
                checkAndLoadInterstitialAd();
            }

            @Override
            public void onAdLoaded(){
                AdsActions.getInstance().interstitialLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On no fill, fall back to the normal interstitial
                if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    mInterstitialAd = mInterstitialNormalAd;
                }
                // Other errors retry the floor unit at once; after a no fill, this call loads the
                // normal unit instead.
                checkAndLoadInterstitialAd();
            }
        });
    }

    private void initializeInterstitialNormalAd(Context context) {
        if (mInterstitialNormalAd != null) return;
        mInterstitialNormalAd = new InterstitialAd(context);
        mInterstitialNormalAd.setAdUnitId(INTERSTITIAL_NORMAL_AD_UNIT);
        mInterstitialNormalAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                AdsActions.getInstance().interstitialOpened();
            }

            @Override
            public void onAdClosed() {
                AdsActions.getInstance().interstitialClosed();
                // Closing the normal ad switches back to the floor unit before reloading, so the
                // floor unit is tried first again.
                mInterstitialAd = mInterstitialFloorAd;
                checkAndLoadInterstitialAd();
            }

            @Override
            public void onAdLoaded(){
                AdsActions.getInstance().interstitialLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On no fill, go back to the floor interstitial and retry after a delay
                if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    mInterstitialAd = mInterstitialFloorAd;
                    setupDelayedCheckAndLoadInterstitial(DELAYED_LOAD_TIME);
                    return;
                }
                // Other errors retry the normal unit at once.
                checkAndLoadInterstitialAd();
            }
        });
    }

    public boolean isToAutoShowInterstitial(AppState state, Trigger.Place place) {
        return TriggersInterpreter.isInterstitialTriggered(state, place);
    }

    /**
     * Shows the current interstitial if one is ready and returns true. It returns false, without
     * starting a load, when nothing is loaded.
     */
    public boolean showInterstitialAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }
}
