/*
 * Hides the floating action button while content scrolls down and shows it again on scroll up. It
 * only does this for vertical nested scrolls, and only while enabled.
 */
package br.com.sellara.funnyshare.ui.views.behaviors;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class ScrollFabBehavior extends FloatingActionButton.Behavior {
    /**
     * Read both when a nested scroll starts and on every scroll step, so turning it off
     * mid-gesture stops any further hiding or showing at once.
     */
    private boolean mIsEnabled = true;

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    @Override
    public boolean onStartNestedScroll(
            CoordinatorLayout coordinatorLayout,
            FloatingActionButton fab,
            View directTargetChild, View target, int nestedScrollAxes
    ) {
        // The axes must equal the vertical flag exactly, so a scroll that reports both axes gets
        // no scroll callbacks for that gesture.
        return mIsEnabled && (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedScroll(
            CoordinatorLayout coordinatorLayout,
            FloatingActionButton fab,
            View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed
    ) {
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        if (!mIsEnabled) {
            return;
        }

        // For example, dyConsumed 12 with the button visible hides it, and -5 while it is hidden
        // shows it. A value of 0 changes nothing, and the visibility checks keep each frame from
        // restarting the animation.
        if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
            hideFab(fab);
        } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
            fab.show();
        }
    }

    private void hideFab(FloatingActionButton fab) {
        fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onHidden(FloatingActionButton fab) {
                super.onHidden(fab);
                // Ending at INVISIBLE rather than GONE keeps the button laid out, so the
                // coordinator still routes nested scrolls to it and a later upward scroll can show
                // it.
                fab.setVisibility(View.INVISIBLE);
            }
        });
    }
}
