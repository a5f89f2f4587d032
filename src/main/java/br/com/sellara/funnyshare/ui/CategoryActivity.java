/*
 * Shows one category's feed with a collapsing toolbar and swipe-to-refresh. The toolbar's title,
 * cover image and scrim color are looked up from the held category. Store state comes in through
 * hasStateChanged, and updateState copies the selected category and its refetching flag into
 * fields. render then applies those fields to the spinner, or closes the screen once the selected
 * category is empty. Back and the home arrow only dispatch a clear of the category feed, and the
 * screen itself finishes in render. A connected but empty feed starts one background auto-refetch
 * each time the state enters that condition.
 */
package br.com.sellara.funnyshare.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.ui.helpers.CategoryHelper;
import br.com.sellara.funnyshare.ui.utils.ResourcesUtil;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.umaplay.fluxxan.util.ThreadUtils;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class CategoryActivity extends BaseActivity {

    /**
     * Starts false and records whether the last update was not connected-and-empty. Because of
     * this, auto-refetch fires only on the transition into that condition. A feed that is already
     * connected and empty on the very first update therefore never auto-refetches.
     */
    private boolean mWasNotRefreshableOnEmpty;
    private SwipeRefreshLayout mRefreshContainer;
    private String mCategory;
    /**
     * Target state for the spinner. updateState sets it from the store, and refreshFeed sets it
     * when the user pulls.
     */
    private boolean mRefetching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Reports this activity's create time to Firebase Performance's app-start trace before the
        // superclass setup runs.
        AppStartTrace.setLauncherActivityOnCreateTime("br.com.sellara.funnyshare.ui.CategoryActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        findViews();
        initializeViews();
    }

    @Override
    public boolean hasStateChanged(AppState state, AppState lastState) {
        // The refetching entry is looked up with mCategory, the category held from the previous
        // update, not with the new state's selection.
        return super.hasStateChanged(state, lastState)
                || state.getPosts().size() != lastState.getPosts().size()
                || !state.getConnectivity().equals(lastState.getConnectivity())
                || !state.getSelectedCategory().equals(lastState.getSelectedCategory())
                || state.getCategoryRefetching().get(mCategory) != lastState.getCategoryRefetching().get(mCategory);
    }

    @Override
    protected void initialState() {
        super.initialState();
        // Gives mCategory a value before any updateState, so it can serve as a lookup key from the
        // start.
        mCategory = getFlux().getState().getSelectedCategory();
    }

    /*
        Update the view state with the current state from Redux store
     */
    @Override
    public void updateState(AppState state) {
        super.updateState(state);
        onConnectedAndEmptyState(state);
        mCategory = state.getSelectedCategory();
        // Refetching is tracked per category, and FeedsInterpreter reads the flag for the category
        // just stored.
        mRefetching = FeedsInterpreter.isCategoryRefetching(state, mCategory);
    }

    /*
        Render this view with the state changes from the store.
     */
    @Override
    public void render() {
        super.render();
        // An empty selection finishes the activity, but the rest of render still runs in this
        // pass.
        if (mCategory.isEmpty()) {
            finish();
        }
        // The spinner is changed only when its shown state differs from mRefetching.
        if (mRefreshContainer.isRefreshing() != mRefetching) {
            mRefreshContainer.setRefreshing(mRefetching);
        }

        onRendered();
    }

    @Override
    public void onBackPressed() {
        // This does not call super, so the system back never finishes the activity directly.
        // Leaving depends on the store clearing the selected category, after which render calls
        // finish.
        NavigationActions.getInstance().clearCategoryFeed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow takes the same route as back.
            NavigationActions.getInstance().clearCategoryFeed();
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
        final Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // On Lollipop and later the status bar is made translucent. The toolbar is then pushed
        // down by the status bar's height so it stays visible below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyTransparentStatusColor();
            setToolbarTopMargin(toolbar, ResourcesUtil.getStatusBarHeight(this));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These read mCategory once during setup. render never calls them again, so the toolbar
        // keeps the category it had at creation.
        titleRender();
        coverImageRender();
        scrimColorRender();
    }

    private void setupRefreshContainer() {
        mRefreshContainer.setOnRefreshListener(() -> refreshFeed());
        mRefreshContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void onConnectedAndEmptyState(AppState state) {
        boolean isConnectedAndEmpty = state.getConnectivity().getConnected()
                && !state.getSelectedCategory().isEmpty()
                && FeedsInterpreter.isSelectedCategoryFeedEmpty(state);

        // Example: an offline update sets the guard to true. If the next update is connected and
        // empty, one refetch is dispatched off the UI thread and the guard turns false. Further
        // empty updates then dispatch nothing until the condition breaks.
        if (isConnectedAndEmpty && mWasNotRefreshableOnEmpty) {
            ThreadUtils.runInBackground(() -> FeedsActions.getInstance().autoRefetchCategory());
        }

        mWasNotRefreshableOnEmpty = !isConnectedAndEmpty;
    }

    private void refreshFeed() {
        // Marks refetching at once, before the dispatch. The next updateState replaces this value
        // with the store's flag.
        mRefetching = true;
        FeedsActions.getInstance().refetchCategory();
    }

    private void scrimColorRender() {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        // If looking up or resolving the category's color throws, the scrim falls back to the
        // purple navbar color.
        try {
            collapsingToolbar.setContentScrimColor(ContextCompat.getColor(this, colorResourceId(mCategory)));
        } catch (Exception e) {
            collapsingToolbar.setContentScrimColor(ContextCompat.getColor(this, R.color.navbarsPurple));
            Log.e(getClass().getSimpleName(), "sleep error", e);
        }
    }

    private void coverImageRender() {
        findViewById(R.id.cover_image).setBackgroundResource(drawableResourceId(mCategory));
    }

    private void titleRender() {
        getSupportActionBar().setTitle(titleResourceId(mCategory));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyTransparentStatusColor() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private void setToolbarTopMargin(Toolbar toolbar, int statusBarHeight) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        // Sets only the top margin, on the existing params object in place; this runs inside
        // onCreate, before the first layout.
        params.setMargins(0, statusBarHeight, 0, 0);
    }

    /**
     * This and the next two helpers resolve per-category resources through CategoryHelper, using
     * this activity as the context.
     */
    private int titleResourceId(String category) {
        return CategoryHelper.getInstance().titleResourceId(this, category);
    }

    private int drawableResourceId(String category) {
        return CategoryHelper.getInstance().drawableResourceId(this, category);
    }

    private int colorResourceId(String category) {
        return CategoryHelper.getInstance().colorResourceId(this, category);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("br.com.sellara.funnyshare.ui.CategoryActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("br.com.sellara.funnyshare.ui.CategoryActivity");
        super.onStart();
    }
}
