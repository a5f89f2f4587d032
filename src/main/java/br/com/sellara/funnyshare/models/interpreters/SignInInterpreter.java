/*
 * Derives sign-in facts from the User in AppState, each by testing whether one string field is
 * empty.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;

final public class SignInInterpreter {

  private SignInInterpreter() {
  }

  public static boolean isDevUser(AppState appState) {
    // Matches the id that FILL_DEV_USER sets in AuthReducer.
    return appState.getUser().getId().equals("dev_user");
  }

  public static boolean isRegistered(AppState appState) {
    // Any non-empty id counts as registered, including the dev user.
    return !appState.getUser().getId().isEmpty();
  }

  public static boolean isLoggedIn(AppState appState) {
    return !appState.getUser().getToken().isEmpty();
  }

  public static boolean isLinkedWithGoogle(AppState appState) {
    return !appState.getUser().getGoogleToken().isEmpty();
  }

}
