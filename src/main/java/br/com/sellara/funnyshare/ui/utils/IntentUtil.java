package br.com.sellara.funnyshare.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentUtil {

    private IntentUtil() {
    }

    /**
     * Opens the url in the app that handles its scheme: http(s) in the browser, market:// in the
     * store app, fb:// in the Facebook app. The context must be an activity.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
