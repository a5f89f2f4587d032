/*
 * Converts between pixels and density-independent pixels using the default display's density,
 * which is read afresh from the WindowManager on each call.
 */
package br.com.sellara.funnyshare.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayMetricsUtil {

    private DisplayMetricsUtil() {
    }

    private static float pixelToDp(Context ctx, float pixels) {
        // Divides by density, the inverse of dpToPixel.
        return pixels / getMetrics(ctx).density;
    }

    public static float dpToPixel(Context ctx, float dp) {
        return dp * getMetrics(ctx).density;
    }

    public static float getWidthScreenInDp(Context ctx) {
        // For example, a screen 1080 pixels wide at density 3.0 gives 360 dp.
        return pixelToDp(ctx, getMetrics(ctx).widthPixels);
    }

    public static DisplayMetrics getMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics;
    }
}
