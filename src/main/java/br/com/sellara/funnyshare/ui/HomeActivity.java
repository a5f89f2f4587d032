/*
 * Home screen with top and fresh feed tabs in a ViewPager, swipe-to-refresh, an upload button and
 * rate prompts. Store updates pass through hasStateChanged. updateState turns them into fields
 * (spinner target, rate flag, button visibility) and may start an upload or a background
 * auto-refetch. render then applies those fields to the views. Manual and automatic refreshes act
 * only after posts have been loaded from the database, and they pick the top or fresh action from
 * the selected home feed. Gallery picks return through onActivityResult and are handed to the
 * upload actions.
 */
package br.com.sellara.funnyshare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.interpreters.DatabaseInterpreter;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.ui.adapters.FeedPagerAdapter;
import br.com.sellara.funnyshare.ui.helpers.AdsHelper;
import br.com.sellara.funnyshare.ui.helpers.RateHelper;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;
import br.com.sellara.funnyshare.ui.helpers.UploadHelper;
import br.com.sellara.funnyshare.ui.views.behaviors.ScrollFabBehavior;
import br.com.sellara.funnyshare.ui.views.tabs.TabsView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.umaplay.fluxxan.util.ThreadUtils;

public class HomeActivity extends MainActivity {

    /**
     * Starts false, so the first update alone never auto-refetches. A refetch fires only when an
     * update enters connected-and-empty after one that was offline, not loaded, or non-empty.
     */
    private boolean mWasNotRefreshableOnEmpty;
    private boolean mIsToShowRate;
    /**
     * Either View.VISIBLE or View.GONE, chosen by onFabState from whether posts are loaded from
     * the database.
     */
    private int mFabVisibility;
    private SwipeRefreshLayout mRefreshContainer;
    /**
     * Spinner target, set by a pull in refreshSelectedTab and by onRefetchingState for the
     * selected feed.
     */
    private boolean mRefetching;
    private boolean mIsFabBehaviorEnabled;
    private ScrollFabBehavior mFabBehavior;
    private View mFab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppStartTrace.setLauncherActivityOnCreateTime("br.com.sellara.funnyshare.ui.HomeActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        findViews();
        initializeViews();
        AdsHelper.getInstance().checkAndLoadInterstitialAd();
        AdsHelper.getInstance().checkAndLoadFeedAds();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("br.com.sellara.funnyshare.ui.HomeActivity");
        super.onResume();
        // Checks the rate prompt for the resume place after the superclass resume, whether or not
        // the store changed.
        onRateWhenResume();
    }

    @Override
    public boolean hasStateChanged(AppState state, AppState lastState) {
        return super.hasStateChanged(state, lastState)
                || !state.getLoadedFromDB().equals(lastState.getLoadedFromDB())
                || state.getFreshRefetching() != lastState.getFreshRefetching()
                || state.getTopRefetching() != lastState.getTopRefetching()
                || state.getPosts().size() != lastState.getPosts().size()
                || !state.getConnectivity().equals(lastState.getConnectivity())
                || !state.getUpload().equals(lastState.getUpload())
                || !state.getUploadStatus().equals(lastState.getUploadStatus())
                || !state.getRateTrigger().equals(lastState.getRateTrigger());
    }

    /*
        Update the view state with the current state from Redux store
     */
    @Override
    public void updateState(AppState state) {
        super.updateState(state);

        // The rate prompt is evaluated only while there are posts. With an empty feed,
        // mIsToShowRate keeps its previous value.
        if (!state.getPosts().isEmpty()) {
            onRateTriggerStateChanged(state);
        }
        // The upload start is a side effect run during the update itself, not deferred to render.
        onUploadState(state);
        onConnectedAndEmptyState(state);
        onFabState(state);
        onRefetchingState(state);
    }

    /*
        Render this view with the state changes from the store.
     */
    @Override
    public void render() {
        super.render();
        if (mRefreshContainer.isRefreshing() != mRefetching) {
            mRefreshContainer.setRefreshing(mRefetching);
        }
        // render does not reset this flag; it changes only in a later updateState that has posts.
        if (mIsToShowRate) {
            onRate(AnalyticsParams.RateViewSource.ENCOURAGE);
        }
        // Visibility and the scroll behavior's enabled flag are applied together, and only when
        // the wanted visibility differs from the view's current one.
        if (mFabVisibility != mFab.getVisibility()) {
            mFab.setVisibility(mFabVisibility);
            mFabBehavior.setEnabled(mIsFabBehaviorEnabled);
        }
        onRendered();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery Upload
        if (requestCode == SystemHelper.PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            // Only a successful gallery pick that carries data reaches here; every other result
            // goes to the superclass.
            UploadActions.getInstance().onGalleryResult(this, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void findViews() {
        mRefreshContainer = (SwipeRefreshLayout) findViewById(R.id.refresh_container);
        mFab = findViewById(R.id.btn_upload);
    }

    private void initializeViews() {
        setupToolbar();
        setupNavigationBar();
        setupRefreshContainer();
        setupViewPager();
        setupFab();
    }

    protected void setupToolbar() {
        super.setupToolbar((Toolbar) findViewById(R.id.my_toolbar));

        getSupportActionBar().setIcon(R.drawable.app_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    protected void setupNavigationBar() {
        super.setupSectionBar((BottomNavigationView) findViewById(R.id.bottom_navigation_view));
    }

    private void setupRefreshContainer() {
        // A pull refreshes whichever home feed tab is currently selected.
        mRefreshContainer.setOnRefreshListener(() -> refreshSelectedTab());
        mRefreshContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void setupViewPager() {
        final TabsView tabsView = (TabsView) findViewById(R.id.feed_tabs);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FeedPagerAdapter(tabsView));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Swipe-to-refresh is disabled while pages are being dragged or settling, so
                // horizontal swipes are not taken as pulls. It is enabled again once the pager is
                // idle.
                enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });

        tabsView.setViewPager(viewPager);
    }

    private void setupFab() {
        // The behavior is attached through the CoordinatorLayout params, and render later enables
        // or disables it together with the button's visibility.
        mFabBehavior = new ScrollFabBehavior();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mFab.getLayoutParams();
        layoutParams.setBehavior(mFabBehavior);
        mFab.setOnClickListener(view -> onUpload());
    }

    private void enableDisableSwipeRefresh(boolean enable) {
        if (mRefreshContainer != null) {
            mRefreshContainer.setEnabled(enable);
        }
    }

    private void refreshSelectedTab() {
        // Before posts are loaded from the database, a pull dispatches nothing and leaves
        // mRefetching unchanged.
        if (DatabaseInterpreter.isLoadedFromDB(getFlux().getState())) {
            mRefetching = true;
            // A TOP selection refetches the top feed; any other selection refetches fresh.
            if (getFlux().getState().getSelectedHomeFeed() == AppState.HomeFeed.TOP) {
                FeedsActions.getInstance().refetchTop();
            } else {
                FeedsActions.getInstance().refetchFresh();
            }
        }
    }

    /**
     * Automatic variant of the same top-or-fresh choice, used for the empty-feed case and run on a
     * background thread.
     */
    private void automaticRefreshSelectedFeed() {
        if (DatabaseInterpreter.isLoadedFromDB(getFlux().getState())) {
            if (getFlux().getState().getSelectedHomeFeed() == AppState.HomeFeed.TOP) {
                FeedsActions.getInstance().autoRefetchTop();
            } else {
                FeedsActions.getInstance().autoRefetchFresh();
            }
        }
    }

    private void onRefetchingState(AppState state) {
        // Until posts are loaded from the database, mRefetching keeps its previous value.
        if (DatabaseInterpreter.isLoadedFromDB(getFlux().getState())) {
            if (getFlux().getState().getSelectedHomeFeed() == AppState.HomeFeed.TOP) {
                mRefetching = state.getTopRefetching();
            } else {
                mRefetching = state.getFreshRefetching();
            }
        }
    }

    private void onRateTriggerStateChanged(AppState state) {
        mIsToShowRate = RateHelper.getInstance().isToAutoShowRateDialog(state, Trigger.Place.AT_ACTION);
    }

    private void onUploadState(AppState state) {
        // UploadHelper decides from the state whether an upload should start. When it does, the
        // upload screen opens with the current feed as its source.
        if (UploadHelper.getInstance().isToStartUpload(state)) {
            startUploadActivity(state);
        }
    }

    private void onConnectedAndEmptyState(AppState state) {
        // Example: an offline update sets the guard to true. If the next update is connected and
        // loaded with an empty selected feed, one background auto-refetch starts and the guard
        // turns false.
        boolean isConnectedAndEmpty = state.getConnectivity().getConnected()
                && DatabaseInterpreter.isLoadedFromDB(state)
                && FeedsInterpreter.isSelectedHomeFeedEmpty(state);

        if (isConnectedAndEmpty && mWasNotRefreshableOnEmpty) {
            ThreadUtils.runInBackground(() -> automaticRefreshSelectedFeed());
        }

        mWasNotRefreshableOnEmpty = !isConnectedAndEmpty;
    }

    private void onFabState(AppState state) {
        // The upload button and its scroll behavior stay off until posts have loaded from the
        // database.
        if (DatabaseInterpreter.isLoadedFromDB(state)) {
            mFabVisibility = View.VISIBLE;
            mIsFabBehaviorEnabled = true;
        } else {
            mFabVisibility = View.GONE;
            mIsFabBehaviorEnabled = false;
        }
    }

    private void startUploadActivity(AppState state) {
        UploadHelper.getInstance().startUploadActivity(getUploadViewSource(state), this);
    }

    private void onRateWhenResume() {
        // Uses the resume place and the store's current state, so the prompt can appear without
        // any state change.
        if (RateHelper.getInstance().isToAutoShowRateDialog(getFlux().getState(), Trigger.Place.AT_RESUME)) {
            onRate(AnalyticsParams.RateViewSource.ENCOURAGE);
        }
    }

    private void onUpload() {
        final AppState state = getFlux().getState();
        UploadHelper.getInstance().onUpload(this, state, getUploadViewSource(state));
    }

    private void onRate(AnalyticsParams.RateViewSource rateViewSource) {
        RateHelper.getInstance().showDialog(this, rateViewSource);
    }

    private AnalyticsParams.UploadViewSource getUploadViewSource(AppState state) {
        // Any feed other than TOP is reported as FRESH.
        return state.getSelectedHomeFeed().equals(AppState.HomeFeed.TOP) ? AnalyticsParams.UploadViewSource.TOP : AnalyticsParams.UploadViewSource.FRESH;
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("br.com.sellara.funnyshare.ui.HomeActivity");
        super.onStart();
    }
}
