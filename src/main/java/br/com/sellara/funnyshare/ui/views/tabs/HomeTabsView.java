/*
 * Supplies the home screen's two tabs to TabsView: position 0 is the top feed and position 1 is
 * the fresh feed. Selecting a tab sends a changeHomeFeed navigation action, and the starting tab
 * is read from the selected home feed in the app state.
 */
package br.com.sellara.funnyshare.ui.views.tabs;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.views.feed.home.FreshHomeFeedView;
import br.com.sellara.funnyshare.ui.views.feed.home.TopHomeFeedView;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

@XmlTag
public class HomeTabsView extends TabsView {

    private static final int TOP_TAB_INDEX = 0;
    private static final int FRESH_TAB_INDEX = 1;

    public HomeTabsView(final Context context) {
        super(context);
    }

    public HomeTabsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflate() {
        // The titles are set before super.inflate so getTabsLength and getTabTitle can read them,
        // and their order matches the index constants.
        super.mTabs = new String[]{getContext().getString(R.string.feed_tops), getContext().getString(R.string.feed_fresh)};
        super.inflate();
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // Any position other than 0 selects the fresh feed.
        if (tab.getPosition() == TOP_TAB_INDEX) {
            NavigationActions.getInstance().changeHomeFeed(AppState.HomeFeed.TOP);
        } else {
            NavigationActions.getInstance().changeHomeFeed(AppState.HomeFeed.FRESH);
        }
    }

    @Override
    protected int getSelectedTabIndex() {
        // Any stored feed other than TOP maps to the fresh tab.
        if (getFlux().getState().getSelectedHomeFeed().equals(AppState.HomeFeed.TOP)) {
            return TOP_TAB_INDEX;
        } else {
            return FRESH_TAB_INDEX;
        }
    }

    @Override
    public View getFeedView(final int position) {
        // Each call builds a new view; nothing is cached.
        if (position == TOP_TAB_INDEX) {
            return new TopHomeFeedView(getContext());
        } else {
            return new FreshHomeFeedView(getContext());
        }
    }
}
