package br.com.sellara.funnyshare.utils;

import android.app.Activity;
import android.content.Intent;

public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * The flag is added to the caller's intent, which is changed in place.
     */
    public static void startActivityWithoutAnimation(Activity activity, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    public static void startActivityForResultWithoutAnimation(Activity activity, Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }
}
