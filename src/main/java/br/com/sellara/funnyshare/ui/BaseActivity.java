/*
 * Base for store-driven screens that may show an interstitial ad. A changed interstitial trigger
 * counts as a state change. updateState decides whether the ad should auto-show at the action
 * place, and render shows it when it should.
 */
package br.com.sellara.funnyshare.ui;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.ui.helpers.AdsHelper;
import br.com.sellara.funnyshare.ui.react.ReactiveActivity;

public abstract class BaseActivity extends ReactiveActivity {

    /**
     * Written by updateState and read by render. initialState resets it to false, so no ad shows
     * before the first update.
     */
    private boolean mIsToShowInterstitial;

    @Override
    public boolean hasStateChanged(AppState state, AppState lastState) {
        return !state.getInterstitialTrigger().equals(lastState.getInterstitialTrigger());
    }

    @Override
    protected void initialState() {
        super.initialState();
        mIsToShowInterstitial = false;
    }

    @Override
    public void updateState(AppState state) {
        mIsToShowInterstitial = AdsHelper.getInstance().isToAutoShowInterstitial(state, Trigger.Place.AT_ACTION);
    }

    @Override
    public void render() {
        onInterstitialRender();
    }

    private void onInterstitialRender() {
        if (mIsToShowInterstitial) {
            AdsHelper.getInstance().showInterstitialAd();
        }
    }
}
