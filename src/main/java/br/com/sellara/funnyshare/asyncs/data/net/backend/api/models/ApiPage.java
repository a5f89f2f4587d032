/*
 * Maps one page of listing results: links, a data list of post objects and meta paging counts, as
 * returned by getFresh, getTop, search, getTag and getCategory.
 */
package br.com.sellara.funnyshare.asyncs.data.net.backend.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ApiPage {
    @SerializedName("links")
    private PageLinks mLinks;

    @SerializedName("data")
    private List<ApiObject<ApiPost>> mData;

    @SerializedName("meta")
    private PageMeta mMeta;

    public PageLinks getLinks() {
        return mLinks;
    }

    public List<ApiObject<ApiPost>> getData() {
        return mData;
    }

    public PageMeta getMeta() {
        return mMeta;
    }
}
