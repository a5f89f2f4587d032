/*
 * Handles the result of reading the persisted state. Both success and failure set loadedFromDB and
 * raise appOpenCount by one. It also exposes appStateFrom, the copy builder that the other
 * reducers use to produce changed AppState values.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

public class AppStateReducer extends BaseAnnotatedReducer<AppState> {

  @BindAction("APP_STATE_LOADED")
  public AppState stateLoaded(AppState currentAppState, AppState loadedAppState) {
    // The loaded state becomes the base, not the current one.
    return mergeOldAndNewStates(currentAppState, loadedAppState);
  }

  @BindAction("APP_STATE_LOAD_FAILED")
  public AppState stateNotLoaded(AppState currentAppState, Object none) {
    return appStateFrom(currentAppState)
            .loadedFromDB(AppState.LoadedFromDB.FAILED)
            .appOpenCount(currentAppState.getAppOpenCount() + 1).build();
  }

  private ImmutableAppState mergeOldAndNewStates(AppState currentAppState, AppState loadedAppState) {
    // Every field comes from the loaded state except connectivity, which keeps the live value. The
    // count builds on the stored value, for example 0 becomes 1, which lets DatabaseInterpreter
    // report onboarding.
    return appStateFrom(loadedAppState)
            // Keep connectivity
            .connectivity(currentAppState.getConnectivity())
            .loadedFromDB(AppState.LoadedFromDB.LOADED)
            .appOpenCount(loadedAppState.getAppOpenCount() + 1).build();
  }

  /**
   * Copies all fields, so callers override only what they change.
   */
  protected static ImmutableAppState.Builder appStateFrom(AppState appState) {
    return ImmutableAppState.builder().from(appState);
  }

}
