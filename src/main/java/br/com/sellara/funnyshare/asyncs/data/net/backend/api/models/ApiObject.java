/*
 * Gson fills these fields by reflection from the JSON keys id, type and attributes, with T set by
 * the caller's declared type.
 */
package br.com.sellara.funnyshare.asyncs.data.net.backend.api.models;

import com.google.gson.annotations.SerializedName;

public final class ApiObject<T> {
    @SerializedName("id")
    private String mId;

    @SerializedName("type")
    private String mType;

    @SerializedName("attributes")
    private T mAttributes;

    public String getId() {
        return mId;
    }

    public T getAttributes() {
        return mAttributes;
    }
}
