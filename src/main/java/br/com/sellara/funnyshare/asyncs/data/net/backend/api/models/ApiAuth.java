/*
 * Holds the token and id that Gson reads from the response of signIn and signInWithGoogle.
 */
package br.com.sellara.funnyshare.asyncs.data.net.backend.api.models;

import com.google.gson.annotations.SerializedName;

public final class ApiAuth {
    @SerializedName("token")
    private String mToken;
    @SerializedName("id")
    private String mId;

    public String getToken() {
        return mToken;
    }

    public String getId() {
        return mId;
    }
}
