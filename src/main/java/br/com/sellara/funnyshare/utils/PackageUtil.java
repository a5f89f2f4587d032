package br.com.sellara.funnyshare.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtil {

    private PackageUtil() {
    }

    /**
     * The installed versionName, for example "1.0.3", or an empty string when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
