/*
 * Decides whether a rating prompt or an interstitial should show at a given place, from Trigger
 * flags.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;

final public class TriggersInterpreter {

  private TriggersInterpreter() {
  }

  public static boolean isRateTriggered(Trigger trigger, Trigger.Place at) {
    // A wrong place, a muted trigger or one already shown each block the prompt.
    if (!trigger.getShowAt().equals(at) || trigger.getMuted() || trigger.getShown()) {
      return false;
    } else {
      // The first showing needs a score of 2 and later ones need 4. For example, score 3 triggers
      // at showCount 0 but not at 1.
      if (trigger.getShowCount() == 0) {
        return trigger.getScore() >= 2;
      } else {
        return trigger.getScore() >= 4;
      }
    }
  }

  public static boolean isInterstitialTriggered(AppState appState, Trigger.Place at) {
    Trigger trigger = appState.getInterstitialTrigger();

    // NOWHERE never triggers, even when asked with at equal to NOWHERE.
    return trigger.getShowAt().equals(at) &&
            !trigger.getShowAt().equals(Trigger.Place.NOWHERE) &&
            !trigger.getShown() && !isInterstitialMuted(appState);
  }

  public static boolean isInterstitialMuted(AppState appState) {
    return appState.getInterstitialTrigger().getMuted();
  }

}
