package br.com.sellara.funnyshare.utils;

import android.content.Context;

public final class ResourceUtil {

    private ResourceUtil(){}

    public static String getRawFilePath(Context context, int resourceId){
        final String packageName = context.getPackageName();

        return "android.resource://" + packageName + "/" + resourceId;
    }
}
