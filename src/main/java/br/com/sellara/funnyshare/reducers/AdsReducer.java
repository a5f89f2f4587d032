/*
 * Reducer for ad actions, returning new AppState copies. A pin or a gallery save arms the
 * interstitial at AT_ACTION unless it is muted. Opening it marks it shown and counts an
 * impression. Closing moves it to NOWHERE and mutes it, so later pins and saves change nothing. A
 * load event clears the mute. That order is what lets TriggersInterpreter.isInterstitialTriggered
 * fire once per loaded ad.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.ImmutableTrigger;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.interpreters.TriggersInterpreter;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

public class AdsReducer extends BaseAnnotatedReducer<AppState> {

  @BindAction("AD_IMPRESSION")
  public AppState adImpression(AppState state, Object none) {
    // Each impression adds one to the running count.
    return AppStateReducer.appStateFrom(state).adsImpressions(state.getAdsImpressions() + 1).build();
  }

  @BindAction("INTERSTITIAL_OPENED")
  public AppState interstitialOpened(AppState state, Object none) {
    // An opened interstitial also counts as an impression, alongside being marked shown.
    return AppStateReducer.appStateFrom(state)
            .adsImpressions(state.getAdsImpressions() + 1)
            .interstitialTrigger(interstitialTriggerFrom(state).shown(true).build()).build();
  }

  @BindAction("INTERSTITIAL_CLOSED")
  public AppState interstitialClosed(AppState state, Object none) {
    // shown is reset to false so the next armed trigger can fire again. The mute keeps it from
    // re-arming until INTERSTITIAL_LOADED.
    return AppStateReducer.appStateFrom(state)
            .interstitialTrigger(interstitialTriggerFrom(state)
                    .showAt(Trigger.Place.NOWHERE)
                    .muted(true)
                    .shown(false)
                    .build()).build();
  }

  @BindAction("INTERSTITIAL_LOADED")
  public AppState interstitialLoaded(AppState state, Object none) {
    // Only the mute is cleared. showAt stays NOWHERE until a pin or save action arms it.
    return AppStateReducer.appStateFrom(state)
        .interstitialTrigger(interstitialTriggerFrom(state).muted(false).build()).build();
  }

  @BindAction("POST_PIN")
  public AppState interstitialMomentOnPin(AppState state, Object none) {
    // While muted, the same state instance is returned unchanged.
    if (TriggersInterpreter.isInterstitialMuted(state)) {
      return state;
    } else {
      return interstitialTriggerFromWithShowAt(state, Trigger.Place.AT_ACTION);
    }
  }

  @BindAction("SAVE_POST_TO_GALLERY_SUCCESS")
  public AppState interstitialMomentOnSaveToGallery(AppState state, Object none) {
    if (TriggersInterpreter.isInterstitialMuted(state)) {
      return state;
    } else {
      return interstitialTriggerFromWithShowAt(state, Trigger.Place.AT_ACTION);
    }
  }

  /**
   * Copies the state and replaces only the trigger's showAt.
   */
  private ImmutableAppState interstitialTriggerFromWithShowAt(AppState state, Trigger.Place at) {
    return AppStateReducer.appStateFrom(state)
            .interstitialTrigger(interstitialTriggerFrom(state).showAt(at).build()).build();
  }

  /**
   * The builder starts from every field of the current trigger, so callers change only the fields
   * they set.
   */
  private ImmutableTrigger.Builder interstitialTriggerFrom(AppState state) {
    return ImmutableTrigger.builder().from(state.getInterstitialTrigger());
  }

}
