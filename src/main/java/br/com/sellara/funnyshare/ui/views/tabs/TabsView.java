/*
 * Base for a TabLayout header whose tabs follow a ViewPager of feed views; subclasses supply
 * titles in mTabs, the feed view for each position and the tab to select first. inflate only
 * builds the TabLayout. The pager is linked later in render, and only once two things have
 * happened: a ViewPager has been given through setViewPager, and updateState has seen the app
 * state switch to loaded from the database. mDoInitialTabSelection makes that linking happen once
 * per such switch.
 */
package br.com.sellara.funnyshare.ui.views.tabs;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.DatabaseInterpreter;
import br.com.sellara.funnyshare.ui.react.ReactiveView;
import br.com.sellara.funnyshare.utils.DisplayMetricsUtil;

public abstract class TabsView extends ReactiveView implements TabLayout.OnTabSelectedListener {
    private TabLayout mTabLayout;
    protected String[] mTabs;
    private ViewPager mViewPager;
    private boolean mDoInitialTabSelection;
    private boolean mIsLoadedFromDB;

    public TabsView(final Context context) {
        super(context);
    }

    public TabsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TabsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasStateChanged(final AppState state, final AppState oldState) {
        // Only a change in the loaded-from-DB value counts as a state change for this view.
        return !state.getLoadedFromDB().equals(oldState.getLoadedFromDB());
    }

    @Override
    public void render() {
        if (mViewPager != null && mDoInitialTabSelection) {
            // The flag is cleared first so repeated render calls do not attach the listener again.
            mDoInitialTabSelection = false;

            // The listener is added after setup, so the selection made during setupWithViewPager
            // is not reported to it.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.addOnTabSelectedListener(this);

            // This must run before setCurrentItem: if the stored tab is already selected, the
            // pager change would not fire onTabSelected, so the navigation action is sent here
            // instead.
            initialTabSelect();

            mViewPager.setCurrentItem(getSelectedTabIndex());
        }

        onRendered();
    }

    // Notifies the selection directly when the wanted tab is already the selected one
    private int initialTabSelect() {
        int selectedTabIndex = getSelectedTabIndex();

        if (selectedTabIndex == mTabLayout.getSelectedTabPosition()) {
            onTabSelected(mTabLayout.getTabAt(selectedTabIndex));
        }

        return selectedTabIndex;
    }

    @Override
    public void updateState(final AppState state) {
        // Becoming loaded arms the initial selection, and becoming unloaded disarms it.
        if (DatabaseInterpreter.isLoadedFromDB(state) != mIsLoadedFromDB) {
            mIsLoadedFromDB = DatabaseInterpreter.isLoadedFromDB(state);
            mDoInitialTabSelection = mIsLoadedFromDB;
        }
    }

    @Override
    protected void inflate() {
        mTabLayout = new TabLayout(getContext());
        mTabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.navbarsTransparentWhite), ContextCompat.getColor(getContext(), android.R.color.white));
        mTabLayout.setSelectedTabIndicatorHeight((int) DisplayMetricsUtil.dpToPixel(getContext(), 2));

        addView(mTabLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
    }

    public abstract View getFeedView(final int position);

    public int getTabsLength() {
        // mTabs is null until a subclass's inflate sets it, and positions outside the array throw.
        return mTabs.length;
    }

    public CharSequence getTabTitle(final int position) {
        return mTabs[position];
    }

    public void setViewPager(final ViewPager viewPager) {
        mViewPager = viewPager;
        // Rendering right away links the pager immediately if the data is already loaded.
        render();
    }

    protected abstract int getSelectedTabIndex();
}
