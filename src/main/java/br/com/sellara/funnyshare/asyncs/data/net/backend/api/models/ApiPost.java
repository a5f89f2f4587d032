/*
 * Holds one post as Gson decodes it: description, category, tags, author, likes, score, timestamps
 * and image dimensions.
 */
package br.com.sellara.funnyshare.asyncs.data.net.backend.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class ApiPost {
    @SerializedName("description")
    private String mDescription;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("tags")
    private String[] mTags;

    @SerializedName("user_id")
    private String mUserId;

    @SerializedName("user_name")
    private String mUserName;

    @SerializedName("likes")
    private Integer mLikes;

    /**
     * Primitive, so a missing score reads as 0.0, while the Integer fields stay null when their
     * keys are absent.
     */
    @SerializedName("score")
    private double mScore;

    @SerializedName("created_at")
    private Date mCreatedAt;

    @SerializedName("updated_at")
    private Date mUpdatedAt;

    @SerializedName("width")
    private Integer mWidth;

    @SerializedName("height")
    private Integer mHeight;

    public String getDescription() {
        return mDescription;
    }

    /**
     * Replaces a null category with an empty string and stores it, so later calls return the same
     * value without repeating the check.
     */
    public String getCategory() {
        if (mCategory == null) {
            mCategory = "";
        }
        return mCategory;
    }

    /**
     * Same lazy default as getCategory: a missing tags array becomes an empty array, so callers
     * can loop without a null check.
     */
    public String[] getTags() {
        if (mTags == null) {
            mTags = new String[0];
        }
        return mTags;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public Integer getLikes() {
        return mLikes;
    }

    public double getScore() {
        return mScore;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public Integer getHeight() {
        return mHeight;
    }

    public Integer getWidth() {
        return mWidth;
    }
}
