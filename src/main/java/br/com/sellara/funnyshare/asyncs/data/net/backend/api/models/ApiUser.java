/*
 * Holds the account fields Gson decodes from the registration routes' data object. getUserName
 * returns the JSON name field, and each value stays null when its key is absent.
 */
package br.com.sellara.funnyshare.asyncs.data.net.backend.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class ApiUser {
    @SerializedName("name")
    private String mName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("created_at")
    private Date mCreatedAt;

    @SerializedName("updated_at")
    private Date mUpdatedAt;

    public String getUserName() {
        return mName;
    }

    public String getEmail() {
        return mEmail;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }
}
