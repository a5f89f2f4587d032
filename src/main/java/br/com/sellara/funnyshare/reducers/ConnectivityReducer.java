/*
 * Records network state in AppState from on/off actions, replacing the whole Connectivity value
 * each time.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Connectivity;
import br.com.sellara.funnyshare.models.ImmutableConnectivity;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

public class ConnectivityReducer extends BaseAnnotatedReducer<AppState> {

  @BindAction("CONNECTIVITY_ON")
  public AppState connectivityOn(AppState appState, Connectivity.DataLimit dataLimit) {
    // Always rebuilds, even when already connected, so a new data limit replaces the old one.
    return AppStateReducer.appStateFrom(appState).connectivity(buildConnectivity(true, dataLimit)).build();
  }

  @BindAction("CONNECTIVITY_OFF")
  public AppState connectivityOff(AppState appState, Object none) {
    // Already disconnected returns the same instance without rebuilding.
    if (!appState.getConnectivity().getConnected()) {
      return appState;
    } else {
      // Set connectivity off
      return AppStateReducer.appStateFrom(appState)
              .connectivity(buildConnectivity(false, Connectivity.DataLimit.UNKNOWN)).build();
    }
  }

  /**
   * Builds a fresh value from only these two fields. Nothing from the previous Connectivity is
   * kept.
   */
  private ImmutableConnectivity buildConnectivity(boolean connected, Connectivity.DataLimit dataLimit) {
    return ImmutableConnectivity.builder().connected(connected).dataLimit(dataLimit).build();
  }

}
