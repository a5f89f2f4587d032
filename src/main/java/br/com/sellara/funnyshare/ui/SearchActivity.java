/*
 * Drives a search screen from the shared app state. updateState turns each new AppState into
 * target visibilities for the loader, the no-results panel and the recent-search list, and render
 * applies only the ones that differ from what the views show. Submitting a query or tapping a
 * recent search dispatches a navigation action. Results come back later as state changes, and any
 * change in the recent-search list starts a background refetch. The no-results panel offers an
 * upload; once state says an upload should begin, the upload screen opens and this one closes.
 */
package br.com.sellara.funnyshare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.helpers.UploadHelper;
import br.com.sellara.funnyshare.ui.utils.TextUtil;
import br.com.sellara.funnyshare.ui.views.generic.TestDrawable;
import br.com.sellara.funnyshare.ui.views.post.player.VideoPlayerView;
import br.com.sellara.funnyshare.utils.ResourceUtil;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.umaplay.fluxxan.util.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SearchActivity extends BaseActivity {

    // Request code used when picking media from the gallery
    private static final int REQUEST_CODE_GALLERY = 10;

    private View mSearchingLoader;
    private View mClearSearchBtn;
    private EditText mSearchEdit;
    private View mNoSearchResults;
    private TextView mNoSearchResultsTxt;
    private VideoPlayerView mNoSearchResultsVideo;
    private String mNoSearchResultVideoPath;
    private ListView mRecentlySearchesListView;
    private ArrayAdapter mRecentlySearchesAdapter;
    /**
     * Adapter backing list, newest first with duplicates removed; item clicks index into this list
     * by position, so it must stay the same instance the adapter was built with.
     */
    private List<String> mRecentlySearchesAdapterList;
    /**
     * Target visibilities computed in updateState and applied in render;
     * mRecentlySearchesVisibility is not set in initialState, so it starts at 0, which is
     * View.VISIBLE.
     */
    private int mNoSearchResultsVisibility;
    private int mSearchingLoaderVisibility;
    private int mRecentlySearchesVisibility;
    /**
     * Search-refetching flag from the previous update, used to detect the moment a search starts
     * or finishes.
     */
    private boolean mIsSearching;
    /**
     * Recent queries as held in state, oldest first; the last element is used as the current query
     * in the no-results message.
     */
    private List<String> mRecentlySearches;

    /**
     * findViews must run before initializeViews, because every setup method uses the fields it
     * fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime(SearchActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();
        initializeViews();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(SearchActivity.class.getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(SearchActivity.class.getName());
        super.onStart();
        // Runs on every start, so coming back to this screen puts focus and the keyboard on the
        // search field again.
        showKeyboard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public boolean hasStateChanged(AppState newState, AppState oldState) {
        return super.hasStateChanged(newState, oldState)
                || newState.getSearchRefetching() != oldState.getSearchRefetching()
                || !newState.getRecentlySearches().equals(oldState.getRecentlySearches())
                || !newState.getUpload().equals(oldState.getUpload())
                || !newState.getUploadStatus().equals(oldState.getUploadStatus());
    }

    /**
     * Seeding both fields from the current state means the first updateState sees no transition,
     * so it neither toggles the loader nor starts a refetch.
     */
    @Override
    protected void initialState() {
        super.initialState();
        mNoSearchResultsVisibility = View.GONE;
        mSearchingLoaderVisibility = View.GONE;
        mIsSearching = getFlux().getState().getSearchRefetching();
        mRecentlySearches = getFlux().getState().getRecentlySearches();
    }

    /**
     * Order matters: onSearchResultsStateChange reads mIsSearching before onSearchingStateChange
     * updates it, and onSearchingStateChange can then override the recent-list visibility. For
     * example, if the previous update was searching and the new state is not refetching with no
     * posts, no-results becomes visible, the recent list is hidden, and the loader is hidden.
     */
    @Override
    public void updateState(AppState state) {
        super.updateState(state);
        onSearchResultsStateChange(state);
        onSearchingStateChange(state);
        onNewSearchStateChanged(state);
        onUploadState(state);
    }

    private void onUploadState(final AppState state) {
        if (UploadHelper.getInstance().isToStartUpload(state)) {
            UploadHelper.getInstance().startUploadActivity(
                    AnalyticsParams.UploadViewSource.SEARCH,
                    SearchActivity.this);
            // closeSearch clears the search feed and finishes this screen, and it runs here
            // through ThreadUtils.runInBackground.
            ThreadUtils.runInBackground(SearchActivity.this::closeSearch);
        }
    }

    /**
     * No-results shows only when a search was running at the previous update, has now stopped, and
     * left no posts. The recent list shows when no-results is hidden and there are no posts, so it
     * appears before any search and disappears once results exist.
     */
    private void onSearchResultsStateChange(AppState state) {
        if (mIsSearching && !state.getSearchRefetching() && state.getSearchPosts().isEmpty()) {
            mNoSearchResultsVisibility = View.VISIBLE;
        } else {
            mNoSearchResultsVisibility = View.GONE;
        }

        if (mNoSearchResultsVisibility == View.GONE && state.getSearchPosts().isEmpty()) {
            mRecentlySearchesVisibility = View.VISIBLE;
        } else {
            mRecentlySearchesVisibility = View.GONE;
        }
    }

    /**
     * Acts only on a change of the flag. When a search starts, the loader appears and the recent
     * list is hidden; when the search ends, only the loader is hidden.
     */
    private void onSearchingStateChange(AppState state) {
        if (mIsSearching != state.getSearchRefetching()) {
            mIsSearching = state.getSearchRefetching();
            if (mIsSearching) {
                mSearchingLoaderVisibility = View.VISIBLE;
                mRecentlySearchesVisibility = View.GONE;
            } else {
                mSearchingLoaderVisibility = View.GONE;
            }
        }
    }

    /**
     * Any difference in the recent-search list, compared with equals, becomes the new baseline and
     * triggers a background refetch of search results.
     */
    private void onNewSearchStateChanged(AppState state) {
        if (!mRecentlySearches.equals(state.getRecentlySearches())) {
            mRecentlySearches = state.getRecentlySearches();
            ThreadUtils.runInBackground(() -> FeedsActions.getInstance().refetchSearch());
        }
    }

    @Override
    public void render() {
        super.render();
        searchingLoaderRender();
        noSearchResultsRender();
        recentlySearchesRender();
        onRendered();
    }

    /**
     * The adapter is rebuilt only when none is set yet or when the displayed list differs.
     * Checking for a null adapter first keeps the not-yet-assigned mRecentlySearchesAdapterList
     * from being dereferenced.
     */
    private void recentlySearchesRender() {
        List displayedSearches = reverseAndDistinct(mRecentlySearches);

        if (mRecentlySearchesListView.getAdapter() == null
                || !mRecentlySearchesAdapterList.equals(displayedSearches)) {
            mRecentlySearchesAdapterList = displayedSearches;

            mRecentlySearchesAdapter = new ArrayAdapter<>(
                    this,
                    R.layout.item_recently_searches,
                    mRecentlySearchesAdapterList);

            mRecentlySearchesListView.setAdapter(mRecentlySearchesAdapter);
        }

        if (mRecentlySearchesVisibility != mRecentlySearchesListView.getVisibility()) {
            mRecentlySearchesListView.setVisibility(mRecentlySearchesVisibility);
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so the field does not shift as text is
     * typed or cleared.
     */
    private void clearSearchBtnRender(Editable s) {
        if (s.length() > 0) {
            mClearSearchBtn.setVisibility(View.VISIBLE);
        } else {
            mClearSearchBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void noSearchResultsRender() {
        // Skipped while there are no recent searches, because the message needs the last query.
        if (mRecentlySearches.isEmpty()) {
            return;
        }

        if (mNoSearchResultsVisibility != mNoSearchResults.getVisibility()) {
            mNoSearchResults.setVisibility(mNoSearchResultsVisibility);
            // The message embeds the newest query and the looping video is loaded only while the
            // panel is shown; hiding the panel clears the video.
            if (mNoSearchResultsVisibility == View.VISIBLE) {
                mNoSearchResultsTxt.setText(
                        TextUtil.fromHtml(getString(R.string.no_search_results,
                                mRecentlySearches.get(mRecentlySearches.size() - 1))));
                mNoSearchResultsVideo.withVideoPath(mNoSearchResultVideoPath);
            } else {
                mNoSearchResultsVideo.clearVideo();
            }
        }
    }

    private void searchingLoaderRender() {
        if (mSearchingLoaderVisibility != mSearchingLoader.getVisibility()) {
            mSearchingLoader.setVisibility(mSearchingLoaderVisibility);
        }
    }

    private void showKeyboard() {
        mSearchEdit.setCursorVisible(true);
        // Focusing the field before forcing the soft input makes the keyboard attach to the search
        // box.
        mSearchEdit.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideKeyboard() {
        mSearchEdit.setCursorVisible(false);
        // Moving focus to the feed view takes it away from the edit field before the keyboard is
        // hidden.
        findViewById(R.id.search_feed).requestFocus();

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
    }

    private void closeSearch() {
        // The search feed in state is cleared before finishing, so the next time search opens it
        // starts without the old query.
        NavigationActions.getInstance().clearSearchFeed();
        finish();
    }

    private void onUpload() {
        UploadHelper.getInstance().onUpload(
                SearchActivity.this,
                getFlux().getState(),
                AnalyticsParams.UploadViewSource.SEARCH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery pick that carries data goes to the upload actions; everything
        // else goes to the base class.
        if (requestCode == REQUEST_CODE_GALLERY
                && resultCode == Activity.RESULT_OK
                && data != null) {
            UploadActions.getInstance().onGalleryResult(this, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        closeSearch();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            closeSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void findViews() {
        mSearchingLoader = findViewById(R.id.searching_loader);
        mClearSearchBtn = findViewById(R.id.clear_search_btn);
        mSearchEdit = (EditText) findViewById(R.id.search_edit);
        mNoSearchResults = findViewById(R.id.no_search_results);
        mNoSearchResultsTxt = (TextView) findViewById(R.id.no_search_results_txt);
        mRecentlySearchesListView = (ListView) findViewById(R.id.recently_searches);
    }

    private void initializeViews() {
        setupToolbar();
        setupKeywordsEdit();
        setupSearchingLoader();
        setupNoResultsSearch();
        setupRecentlySearches();
    }

    private void setupToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(
                    ContextCompat.getColor(this, R.color.statusBarBlack));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        toolbar.setBackgroundColor(
                ContextCompat.getColor(this, R.color.navbarsDarkGray));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupKeywordsEdit() {
        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a search; returning true consumes it, and
            // other actions fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch(mSearchEdit.getText().toString());
                return true;
            }
            return false;
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearSearchBtnRender(s);
            }
        });

        // hideKeyboard hides the cursor, so a tap on the field shows it again.
        mSearchEdit.setOnClickListener(view -> mSearchEdit.setCursorVisible(true));

        mClearSearchBtn.setOnClickListener(v -> clearSearch());
    }

    private void setupRecentlySearches() {
        mRecentlySearchesListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // The position maps into the reversed, de-duplicated list because that list is exactly
            // what the adapter shows.
            String query = mRecentlySearchesAdapterList.get(position);
            mSearchEdit.setText(query);
            startSearch(query);
        });
    }

    private void setupNoResultsSearch() {
        findViewById(R.id.call_to_upload_btn).setOnClickListener(v -> onUpload());
        mNoSearchResultsVideo = (VideoPlayerView) findViewById(R.id.no_search_results_video);
        // The path to the bundled no-results video is resolved once here and reused each time the
        // panel is shown.
        mNoSearchResultVideoPath = ResourceUtil.getRawFilePath(this, R.raw.no_search_results);
    }

    private void setupSearchingLoader() {
        try {
            mSearchingLoader.setBackground(
                    new TestDrawable(getResources(), R.drawable.loader_g));
        } catch (IOException e) {
            Log.e(getLocalClassName(), e.getLocalizedMessage(), e);
        }
    }

    private void startSearch(String query) {
        // Empty queries are ignored, and the keyboard stays open in that case.
        if (!query.isEmpty()) {
            NavigationActions.getInstance().changeSearchFeed(query);
            hideKeyboard();
        }
    }

    /**
     * Sets visibilities directly and calls render at once instead of waiting for a state update;
     * setText("") also fires afterTextChanged, which hides the clear button.
     */
    private void clearSearch() {
        NavigationActions.getInstance().clearSearchFeed();

        mSearchEdit.setText("");
        mNoSearchResultsVisibility = View.GONE;
        mRecentlySearchesVisibility = View.VISIBLE;

        showKeyboard();
        render();
    }

    // Newest searches first, without duplicates
    private List reverseAndDistinct(List<String> list) {
        final ArrayList<String> resultList = new ArrayList<>();
        // Iterates from the end and keeps only the first occurrence seen, so each query sits at
        // its newest position; for example, [a, b, a, c] gives [c, a, b].
        final ListIterator<String> listIterator = list.listIterator(list.size());
        while (listIterator.hasPrevious()) {
            final String previous = listIterator.previous();
            if(!resultList.contains(previous)) {
                resultList.add(previous);
            }
        }

        return resultList;
    }
}
