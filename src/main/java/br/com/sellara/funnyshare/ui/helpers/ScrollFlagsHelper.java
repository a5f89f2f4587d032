package br.com.sellara.funnyshare.ui.helpers;

import android.support.design.widget.AppBarLayout;

public final class ScrollFlagsHelper {

    // Singleton Pattern
    private static ScrollFlagsHelper sInstance;

    public static ScrollFlagsHelper getInstance() {
        if (sInstance == null) sInstance = new ScrollFlagsHelper();
        return sInstance;
    }

    private ScrollFlagsHelper() {}

    /**
     * Flags for the main screens' toolbar: it scrolls away with the feed and comes back as soon
     * as the feed scrolls up, like the upload button.
     */
    public int scrollFlags() {
        return AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS;
    }
}
