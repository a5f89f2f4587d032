/*
 * Dispatches the four ad lifecycle action types, none with a payload, through a lazily created
 * singleton that injects itself into the app store on first use.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

public final class AdsActions extends BaseActionCreator {

    public static final String AD_IMPRESSION = "AD_IMPRESSION";
    public static final String INTERSTITIAL_OPENED = "INTERSTITIAL_OPENED";
    public static final String INTERSTITIAL_CLOSED = "INTERSTITIAL_CLOSED";
    public static final String INTERSTITIAL_LOADED = "INTERSTITIAL_LOADED";

    private static AdsActions sInstance;

    private AdsActions() {
        MyApp.getFluxxan().inject(this);
    }

    /**
     * Not synchronized: the first caller creates the instance and injects it into whatever store
     * getFluxxan returns at that moment, and later calls reuse that binding.
     */
    public static AdsActions getInstance() {
        if (sInstance == null) {
            sInstance = new AdsActions();
        }

        return sInstance;
    }

    public void adImpression() {
        dispatch(new Action<>(AD_IMPRESSION));
    }

    public void interstitialOpened() {
        dispatch(new Action<>(INTERSTITIAL_OPENED));
    }

    public void interstitialClosed() {
        dispatch(new Action<>(INTERSTITIAL_CLOSED));
    }
    
    public void interstitialLoaded() {
        dispatch(new Action<>(INTERSTITIAL_LOADED));
    }

}
