package br.com.sellara.funnyshare.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;

public final class ResourcesUtil {

    private ResourcesUtil() {
    }

    /**
     * Goes through AppCompat, so vector drawables also load below API 21.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int resourceId) {
        return AppCompatResources.getDrawable(context, resourceId);
    }

    /**
     * The status bar height in pixels, read from the framework's dimen, or 0 when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
