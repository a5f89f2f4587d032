package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;

import br.com.sellara.funnyshare.utils.StringUtil;

public final class CategoryHelper {

    // Instance Fields
    private static CategoryHelper sInstance;

    // Singleton Pattern
    public static CategoryHelper getInstance() {
        if (sInstance == null) sInstance = new CategoryHelper();
        return sInstance;
    }

    private CategoryHelper() {}

    // @publics *************************************************************************************

    /**
     * @param category Category name.
     * @return Category title id resource based on {@param category}.
     */
    public int titleResourceId(Context context, String category) {
        // "Funny" becomes "category_funny". getIdentifier returns 0 when no resource has that
        // name. toLowerCase uses the default locale.
        return resourceId(context, "string", "category_" + category.toLowerCase());
    }

    /**
     * @param category Category name.
     * @return Category drawable id resource based on {@param category}.
     */
    public int drawableResourceId(Context context, String category) {
        return resourceId(context, "drawable", "category_" + category.toLowerCase());
    }

    /**
     * @param category Category name.
     * @return Category color id resource based on {@param category}.
     */
    public int colorResourceId(Context context, String category) {
        // Colors use a different naming scheme from strings and drawables: "category" followed by
        // StringUtil.capittalize(category), with no underscore.
        return resourceId(context, "color", "category" + StringUtil.capittalize(category));
    }

    // Private **************************************************************************************

    private int resourceId(Context context, String type, String resource) {
        // Lookup is by name at runtime, so a missing resource yields 0 rather than a build error.
        return context.getResources().getIdentifier(resource, type, context.getPackageName());
    }
}
