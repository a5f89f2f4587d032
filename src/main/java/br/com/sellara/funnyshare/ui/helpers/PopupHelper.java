/*
 * Shows a view in a centered PopupWindow and dims the screen behind it by changing the popup
 * window's layout params after it is shown.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

public final class PopupHelper {

    private static PopupHelper sInstance;

    public static PopupHelper getInstance() {
        if (sInstance == null) sInstance = new PopupHelper();
        return sInstance;
    }

    private PopupHelper() {}

    public PopupWindow show(View view, float dim) {
        // The popup is focusable and sized to its content; with a background set and outside
        // touches enabled, a touch outside it dismisses it.
        PopupWindow popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Dimming must come after showAtLocation, because the content view only gets the window
        // parents that applyDim walks once the popup is shown.
        applyDim(popup, dim);
        return popup;
    }

    private void applyDim(PopupWindow popup, float dimAmount) {
        View container;
        // The window's root view is taken as the content view's grandparent from Android M on, and
        // as its parent before that.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            container = (View) popup.getContentView().getParent().getParent();
        } else {
            container = (View) popup.getContentView().getParent();
        }
        WindowManager wm = (WindowManager) popup.getContentView().getContext()
            .getSystemService(Context.WINDOW_SERVICE);
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        // Dim-behind is added to the window's flags. dimAmount runs from 0 (no dim) to 1 (opaque).
        params.flags |= LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = dimAmount;
        if (wm != null) {
            wm.updateViewLayout(container, params);
        }
    }
}
