/*
 * Shows the posts for one tag, the last entry of the state's recent-tag list when the state is
 * first read, with pull-to-refresh. updateState tracks whether that tag is refetching and, at most
 * once per instance, auto-refetches when the device is connected and the tag feed is empty. render
 * keeps the refresh spinner in sync and finishes the screen when the recent-tag list was empty or
 * has shrunk since then. The back button and the toolbar close button only dispatch navigation
 * actions; the screen itself finishes in render.
 */
package br.com.sellara.funnyshare.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;

import com.google.common.collect.Iterables;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.umaplay.fluxxan.util.ThreadUtils;

public class TagActivity extends BaseActivity {

    private SwipeRefreshLayout mRefreshContainer;
    private boolean mRefetching;
    /**
     * Size of the recent-tag list at initialState; finishRender compares the live size against it.
     */
    private int mRecentlyTagsSize;
    private String mTag;
    /**
     * One-shot guard so the automatic refetch of an empty tag feed fires at most once per activity
     * instance.
     */
    private boolean mWasNotRefreshableOnEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime(TagActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        findViews();
        initializeViews();
    }

    /**
     * Re-renders on changes to post count, connectivity or recent tags, or to this tag's entry in
     * the refetching map.
     */
    @Override
    public boolean hasStateChanged(AppState newState, AppState oldState) {
        return super.hasStateChanged(newState, oldState)
                || newState.getPosts().size() != oldState.getPosts().size()
                || !newState.getConnectivity().equals(oldState.getConnectivity())
                || !newState.getRecentlyTags().equals(oldState.getRecentlyTags())
                || newState.getTagRefetching().get(mTag) != oldState.getTagRefetching().get(mTag);
    }

    @Override
    protected void initialState() {
        super.initialState();

        mRecentlyTagsSize = getFlux().getState().getRecentlyTags().size();

        // With no recent tags, mTag stays null and finishRender closes the screen.
        if (mRecentlyTagsSize > 0) {
            mTag = Iterables.getLast(getFlux().getState().getRecentlyTags());
        }
    }

    @Override
    public void updateState(AppState state) {
        super.updateState(state);
        onConnectedAndEmptyState(state);
        // Recomputed on every update, which also overrides the true value that refreshFeed sets
        // locally.
        mRefetching = FeedsInterpreter.isTagRefetching(state, mTag);
    }

    @Override
    public void render() {
        super.render();
        finishRender();
        refreshRender();
        onRendered();
    }

    private void refreshRender() {
        if (mRefreshContainer.isRefreshing() != mRefetching) {
            mRefreshContainer.setRefreshing(mRefetching);
        }
    }

    /**
     * Finishes when the screen started with no tag or the list got shorter. Example: created with
     * 3 recent tags, a later state with 2 finishes the screen, while a state with 4 does not.
     */
    private void finishRender() {
        if (mRecentlyTagsSize == 0
                || mRecentlyTagsSize > getFlux().getState().getRecentlyTags().size()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back only dispatches the action, and the screen finishes through
        // finishRender.
        NavigationActions.getInstance().clearTagFeed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            NavigationActions.getInstance().closeTags();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void findViews() {
        mRefreshContainer = (SwipeRefreshLayout) findViewById(R.id.refresh_container);
    }

    private void initializeViews() {
        setupToolbar();
        setupRefreshContainer();
    }

    private void setupToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(
                    ContextCompat.getColor(this, R.color.statusBarBlack));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setBackgroundColor(
                ContextCompat.getColor(this, R.color.navbarsDarkGray));
        toolbar.setNavigationIcon(R.drawable.icon_close);
        // The title shows the tag prefixed with "#".
        toolbar.setTitle("#" + mTag);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    private void setupRefreshContainer() {
        // A pull gesture calls refreshFeed, which marks the screen refetching and dispatches the
        // tag refetch.
        mRefreshContainer.setOnRefreshListener(this::refreshFeed);
        mRefreshContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void onConnectedAndEmptyState(AppState state) {
        // Needs both connectivity and an empty tag feed; the flag then blocks any repeat.
        if (!mWasNotRefreshableOnEmpty
                && state.getConnectivity().getConnected()
                && FeedsInterpreter.isRecentlyTagFeedEmpty(state)) {
            ThreadUtils.runInBackground(() -> FeedsActions.getInstance().autoRefetchTag());
            mWasNotRefreshableOnEmpty = true;
        }
    }

    private void refreshFeed() {
        // Set before dispatching so the spinner stays on until a state update reports the tag's
        // refetching status.
        mRefetching = true;
        FeedsActions.getInstance().refetchTag();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(TagActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(TagActivity.class.getName());
        super.onStart();
    }

}
