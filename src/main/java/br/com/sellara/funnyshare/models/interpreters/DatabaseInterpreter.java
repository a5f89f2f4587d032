/*
 * Static checks that read an AppState. They tell whether the stored state has been read and
 * whether the app is in its first-open onboarding run.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;

final public class DatabaseInterpreter {

  private DatabaseInterpreter() {
  }

  public static boolean isLoadedFromDB(AppState appState) {
    // Only NOT_LOADED counts as not loaded, so FAILED also returns true once a load attempt has
    // finished.
    return !appState.getLoadedFromDB().equals(AppState.LoadedFromDB.NOT_LOADED);
  }

  public static boolean isOnboarding(AppState appState) {
    // appOpenCount is raised by one on every load result, so a count of 1 means the first run
    // after a load attempt.
    return appState.getOnboardingAtApp() && appState.getAppOpenCount() == 1 && isLoadedFromDB(appState);
  }

}
