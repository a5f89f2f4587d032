/*
 * Holds the paging counts from a listing page's meta object. Every field is a boxed Integer, so an
 * absent key reads as null rather than 0, and callers must check for null before unboxing.
 */
package br.com.sellara.funnyshare.asyncs.data.net.backend.api.models;

import com.google.gson.annotations.SerializedName;

public final class PageMeta {
    @SerializedName("total_count")
    private Integer mTotalCount;

    @SerializedName("total_pages")
    private Integer mTotalPages;

    @SerializedName("prev_page")
    private Integer mPrevPage;

    @SerializedName("next_page")
    private Integer mNextPage;

    @SerializedName("current_page")
    private Integer mCurrentPage;

    public Integer getTotalCount() {
        return mTotalCount;
    }

    public Integer getTotalPages() {
        return mTotalPages;
    }

    public Integer getPrevPage() {
        return mPrevPage;
    }

    public Integer getNextPage() {
        return mNextPage;
    }

    public Integer getCurrentPage() {
        return mCurrentPage;
    }
}
