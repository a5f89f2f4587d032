/*
 * Maps a post's like state and like count to display values: the icon and text color resources
 * depend on whether the post is liked, and the count becomes short text or sentence text through
 * string resources.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import br.com.sellara.funnyshare.R;

public final class LikeHelper {

    private static LikeHelper sInstance;

    public static LikeHelper getInstance() {
        if (sInstance == null) sInstance = new LikeHelper();
        return sInstance;
    }

    private LikeHelper() {}

    // Publics **************************************************************************************

    public int iconLikeResource(boolean like) {
        return like ? iconLikeActivedResource() : iconLikeNotActivedResource();
    }

    public int textLikeColor(Context context, boolean like) {
        return like ? textLikeColorActived(context) : textLikeColorNotActived(context);
    }

    /**
     * The count is boxed and must not be null; a null value throws NullPointerException.
     */
    public CharSequence toText(Integer likeCount) {
        return likeCount.toString();
    }

    /**
     * Picks the string by count: 0 uses zero_like_text with no argument, 1 uses one_like_text and
     * 5 uses many_likes_text, the last two with the count as format argument. A null count throws
     * when it is unboxed.
     */
    public CharSequence toLargeText(Context context, Integer likeCount) {
        return likeCount == 0 ? context.getString(R.string.zero_like_text) :
             likeCount == 1 ? context.getString(R.string.one_like_text, likeCount)
             : context.getString(R.string.many_likes_text, likeCount);
    }

    // Privates *************************************************************************************

    private int textLikeColorNotActived(Context context) {
        return ContextCompat.getColor(context, R.color.txtDirtyWhite);
    }

    private int textLikeColorActived(Context context) {
        return ContextCompat.getColor(context, R.color.successGreen);
    }

    private int iconLikeActivedResource() {
        return R.drawable.icon_like_active;
    }

    private int iconLikeNotActivedResource() {
        return R.drawable.icon_like;
    }

}
