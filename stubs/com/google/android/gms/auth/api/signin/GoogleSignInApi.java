package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Sign-In's GoogleSignInApi. getSignInIntent() returns the framework's account
 * chooser for Google accounts; whoever answers that request (a test, a run) returns an Intent
 * with the string extra {@link #EXTRA_ID_TOKEN} ("idToken") holding the ID token.
 * getSignInResultFromIntent() gives a successful result carrying that token, and an unsuccessful
 * one for null data or data without the extra (e.g. a cancel).
 */
public class GoogleSignInApi {

    public static final String EXTRA_ID_TOKEN = "idToken";

    public Intent getSignInIntent(GoogleApiClient client) {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"},
                null, null, null, null);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        return new GoogleSignInResult(idToken == null ? null : new GoogleSignInAccount(idToken));
    }
}
