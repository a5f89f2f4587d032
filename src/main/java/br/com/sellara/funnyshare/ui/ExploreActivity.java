/*
 * Explore screen built around a category selector. Picking a category only dispatches a
 * category-feed change to the store. When a later update carries a new, non-empty selected
 * category, updateState raises a one-shot flag. render consumes that flag and opens the category
 * screen, so each change opens it once. Toolbar and bottom section bar setup are delegated to
 * MainActivity.
 */
package br.com.sellara.funnyshare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.views.CategorySelectorView;

import com.google.firebase.perf.metrics.AppStartTrace;

public class ExploreActivity extends MainActivity {

    /**
     * One-shot flag: updateState sets it, and render clears it before starting the category
     * screen.
     */
    private boolean mIsSelectedCategoryChange = false;
    /**
     * The last selected category seen. It is seeded from the store in initialState, so a selection
     * already present at start does not open the category screen.
     */
    private String mSelectedCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppStartTrace.setLauncherActivityOnCreateTime("br.com.sellara.funnyshare.ui.ExploreActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);

        initializeViews();
    }

    @Override
    public boolean hasStateChanged(AppState state, AppState lastState) {
        return super.hasStateChanged(state, lastState)
                || !state.getSelectedCategory().equals(lastState.getSelectedCategory());
    }

    @Override
    protected void initialState() {
        super.initialState();
        mSelectedCategory = getFlux().getState().getSelectedCategory();
    }

    /*
        Update the view state with the current state from Redux store
     */
    @Override
    public void updateState(AppState state) {
        super.updateState(state);
        updateSelectedCategoryState(state);
    }

    /*
        Render this view with the state changes from the store.
     */
    @Override
    public void render() {
        super.render();
        selectedCategoryChangeRender();
    }

    private void selectedCategoryChangeRender() {
        if (mIsSelectedCategoryChange) {
            mIsSelectedCategoryChange = false;
            startCategoryActivity();
        }
    }

    private void updateSelectedCategoryState(AppState state) {
        if (!state.getSelectedCategory().equals(mSelectedCategory)) {
            mSelectedCategory = state.getSelectedCategory();
            // An empty selection updates the stored value but opens nothing. Example: the sequence
            // A, then empty, then A opens the category screen twice.
            if (!mSelectedCategory.isEmpty()) {
                mIsSelectedCategoryChange = true;
            }
        }
    }

    private void initializeViews() {
        setupToolbar();
        setupNavigationBar();
        setupCategorySelectorView();
    }

    private void setupToolbar() {
        super.setupToolbar((Toolbar) findViewById(R.id.my_toolbar));

        getSupportActionBar().setTitle(R.string.explore_title);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void setupNavigationBar() {
        super.setupSectionBar((BottomNavigationView) findViewById(R.id.bottom_navigation_view));
    }

    private void setupCategorySelectorView() {
        final CategorySelectorView categorySelectorView = (CategorySelectorView) findViewById(R.id.category_selector);

        // The selector only dispatches the change; navigation happens later through updateState
        // and render.
        categorySelectorView.setOnSelectedCategory(category -> {
            NavigationActions.getInstance().changeCategoryFeed(category);
        });
    }

    private void startCategoryActivity() {
        startActivity(new Intent(this, CategoryActivity.class));
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("br.com.sellara.funnyshare.ui.ExploreActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("br.com.sellara.funnyshare.ui.ExploreActivity");
        super.onStart();
    }
}
