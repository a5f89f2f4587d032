/*
 * Dispatches user registration and sign-in requests, using the current AppState to decide whether
 * each is allowed. registerUser fires only when SignInInterpreter says the user is not registered,
 * and signIn only when it says they are, so for a given state at most one of the two dispatches.
 * Google sign-in needs a non-empty token, and an unauthorized failure can be reported with status
 * 401. The success and other failure types are declared here but not dispatched by this class.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.net.HttpURLConnection;

public final class AuthActions extends BaseActionCreator {

    public static final String FILL_DEV_USER = "FILL_DEV_USER";

    public static final String USER_REGISTRATION = "USER_REGISTRATION";
    public static final String USER_REGISTRATION_SUCCESS = "USER_REGISTRATION_SUCCESS";
    public static final String USER_REGISTRATION_FAILED = "USER_REGISTRATION_FAILED";

    public static final String USER_SIGN_IN = "USER_SIGN_IN";
    public static final String USER_SIGN_IN_WITH_GOOGLE = "USER_SIGN_IN_WITH_GOOGLE";
    public static final String USER_SIGN_IN_SUCCESS = "USER_SIGN_IN_SUCCESS";
    public static final String USER_SIGN_IN_FAILED = "USER_SIGN_IN_FAILED";

    private static AuthActions sInstance;

    private AuthActions() {
        MyApp.getFluxxan().inject(this);
    }

    public static AuthActions getInstance() {
        if (sInstance == null) {
            sInstance = new AuthActions();
        }

        return sInstance;
    }

    public void fillDevUser() {
        dispatch(new Action<>(FILL_DEV_USER));
    }

    /**
     * Does nothing once the state already counts as registered, so repeated calls do not register
     * twice.
     */
    public void registerUser() {
        if (!SignInInterpreter.isRegistered(getState())) {
            dispatch(new Action<>(USER_REGISTRATION));
        }
    }

    /**
     * Skipped until registration is reflected in the state; calling this first dispatches nothing.
     */
    public void signIn() {
        if (SignInInterpreter.isRegistered(getState())) {
            dispatch(new Action<>(USER_SIGN_IN));
        }
    }

    /**
     * An empty token dispatches nothing; a null token throws NullPointerException from isEmpty.
     */
    public void googleSignIn(String idToken) {
        if (!idToken.isEmpty()) {
            dispatch(new Action<>(USER_SIGN_IN_WITH_GOOGLE, idToken));
        }
    }

    /**
     * The payload is the int HttpURLConnection.HTTP_UNAUTHORIZED, which is 401.
     */
    public void signInFailedWithUnauthorized() {
        dispatch(new Action<>(USER_SIGN_IN_FAILED, HttpURLConnection.HTTP_UNAUTHORIZED));
    }

    /**
     * Reads the live state through the dispatcher provided by the constructor's inject call; the
     * cast assumes the store holds AppState.
     */
    private AppState getState() {
        return (AppState) mDispatcher.getState();
    }

}
