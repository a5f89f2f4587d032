/*
 * Reducer for sign-in and registration actions. Each one produces a new AppState whose User is
 * replaced through reduceUserState. Success actions are ignored once the matching field is already
 * filled: id for registration, token for sign-in, and Google token for linking. An HTTP 401 on
 * sign-in or upload clears both tokens but keeps the id. The user then stays registered but is no
 * longer logged in.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableUser;
import br.com.sellara.funnyshare.models.User;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.net.HttpURLConnection;
import java.util.Map;

public class AuthReducer extends BaseAnnotatedReducer<AppState> {

  @BindAction("FILL_DEV_USER")
  public AppState fillDevUser(AppState appState, Object none) {
    // This id is the one SignInInterpreter.isDevUser compares against.
    return reduceUserState(appState, ImmutableUser.builder().id("dev_user").
            email("user@devuser.example").password("DEV_USER_PASSWORD").build());
  }

  @BindAction("USER_REGISTRATION_SUCCESS")
  public AppState userRegistration(AppState appState, User user) {
    // An existing id wins, and a second registration result is dropped.
    if (SignInInterpreter.isRegistered(appState)) {
      return appState;
    } else {
      return reduceUserState(appState, user);
    }
  }

  @BindAction("USER_SIGN_IN_SUCCESS")
  public AppState signedIn(AppState appState, Map<String, Object> payload) {
    if (SignInInterpreter.isLoggedIn(appState)) {
      return appState;
    } else {
      // Starts from the current user, so the email and Google token survive. The id and token are
      // read from the payload map and cast to String.
      return reduceUserState(appState, immutableUserBuilder(appState.getUser())
              .id((String) payload.get("PARAM_USER_ID"))
              .token((String) payload.get("PARAM_USER_TOKEN")).build());
    }
  }

  @BindAction("USER_SIGN_IN_WITH_GOOGLE")
  public AppState googleSignIn(AppState appState, String googleToken) {
    // An existing Google token is kept, and the new one is ignored.
    if (SignInInterpreter.isLinkedWithGoogle(appState)) {
      return appState;
    } else {
      return reduceUserState(appState, immutableUserBuilder(appState.getUser())
              .googleToken(googleToken).build());
    }
  }

  @BindAction("USER_SIGN_IN_FAILED")
  public AppState signInFailed(AppState appState, int statusCode) {
    // Revert my sign in if I got unauthorized
    return signOutUnauthorized(appState, statusCode);
  }

  @BindAction("USER_REGISTRATION_FAILED")
  public AppState registrationFailed(AppState appState, Object payload) {
    // Only the Google token is cleared. That makes isLinkedWithGoogle false, so a later Google
    // sign-in is accepted again.
    return reduceUserState(appState, immutableUserBuilder(appState.getUser()).googleToken("").build());
  }

  @BindAction("UPLOAD_FAILED")
  public AppState uploadFailed(AppState appState, int statusCode) {
    // Revert user logged in if I upload and got unauthorized
    return signOutUnauthorized(appState, statusCode);
  }

  private ImmutableUser.Builder immutableUserBuilder(User user) {
    return ImmutableUser.builder().from(user);
  }

  private AppState signOutUnauthorized(AppState appState, int statusCode) {
    // Only 401 signs out. Any other status returns the same state instance.
    if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
      return reduceUserState(appState, immutableUserBuilder(appState.getUser()).
              token("").googleToken("").build());
    } else {
      return appState;
    }
  }

  private AppState reduceUserState(AppState appState, User user) {
    return AppStateReducer.appStateFrom(appState).user(user).build();
  }

}
