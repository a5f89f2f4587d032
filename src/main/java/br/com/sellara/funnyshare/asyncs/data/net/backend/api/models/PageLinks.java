/*
 * Holds the link strings from a listing page's links object, one each for the last page, the next
 * page and the page just fetched; each is null when absent.
 */
package br.com.sellara.funnyshare.asyncs.data.net.backend.api.models;

import com.google.gson.annotations.SerializedName;

public final class PageLinks {
    @SerializedName("last")
    private String mLast;

    @SerializedName("next")
    private String mNext;

    @SerializedName("self")
    private String mSelf;

    public String getLast() {
        return mLast;
    }

    public String getNext() {
        return mNext;
    }

    public String getSelf() {
        return mSelf;
    }
}
