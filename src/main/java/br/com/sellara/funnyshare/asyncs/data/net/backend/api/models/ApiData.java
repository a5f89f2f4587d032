/*
 * Wraps a response whose single item sits under the JSON data key, as an ApiObject of T.
 */
package br.com.sellara.funnyshare.asyncs.data.net.backend.api.models;

import com.google.gson.annotations.SerializedName;

public final class ApiData<T> {
    @SerializedName("data")
    private ApiObject<T> mData;

    public ApiObject<T> getData() {
        return mData;
    }
}
