/*
 * Supplies the profile screen's two tabs to TabsView: position 0 is the pinned feed and position 1
 * is the sent feed. Selecting a tab sends a changeProfileFeed navigation action, and the starting
 * tab comes from the selected profile feed in the app state.
 */
package br.com.sellara.funnyshare.ui.views.tabs;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.views.feed.profile.PinnedProfileFeedView;
import br.com.sellara.funnyshare.ui.views.feed.profile.SentProfileFeedView;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

@XmlTag
public class ProfileTabsView extends TabsView {

    private static final int PINNED_TAB_INDEX = 0;
    private static final int SENT_TAB_INDEX = 1;

    public ProfileTabsView(final Context context) {
        super(context);
    }

    public ProfileTabsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileTabsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflate() {
        // The titles must exist before super.inflate so getTabsLength and getTabTitle can read
        // them, and their order matches the index constants.
        super.mTabs = new String[]{getContext().getString(R.string.feed_pinned), getContext().getString(R.string.feed_sent)};
        super.inflate();
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // Any position other than 0 is treated as the sent feed.
        if (tab.getPosition() == PINNED_TAB_INDEX) {
            NavigationActions.getInstance().changeProfileFeed(AppState.ProfileFeed.PINNED);
        } else {
            NavigationActions.getInstance().changeProfileFeed(AppState.ProfileFeed.SENT);
        }

    }

    @Override
    protected int getSelectedTabIndex() {
        // Any stored feed other than PINNED maps to the sent tab.
        if (getFlux().getState().getSelectedProfileFeed().equals(AppState.ProfileFeed.PINNED)) {
            return PINNED_TAB_INDEX;
        } else {
            return SENT_TAB_INDEX;
        }
    }

    @Override
    public View getFeedView(final int position) {
        if (position == PINNED_TAB_INDEX) {
            // A new view is created on every call; nothing is cached here.
            return new PinnedProfileFeedView(getContext());
        } else {
            return new SentProfileFeedView(getContext());
        }
    }
}
