/*
 * Lets layouts write ProfileTabsView unqualified, as LayoutInflater looks such tags up in
 * android.view.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class ProfileTabsView extends br.com.sellara.funnyshare.ui.views.tabs.ProfileTabsView {

    public ProfileTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
