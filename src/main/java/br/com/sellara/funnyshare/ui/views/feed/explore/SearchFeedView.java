/*
 * Grid feed of search results. Post order comes from the state's search key list, and each key is
 * resolved to its post in the shared post map. Paging follows a single has-more flag, and fetching
 * more dispatches the search fetch action.
 */
package br.com.sellara.funnyshare.ui.views.feed.explore;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.views.feed.FetchableGridFeedView;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

import java.util.LinkedHashMap;
import java.util.Map;

@XmlTag
public class SearchFeedView extends FetchableGridFeedView {

    public static final String SEARCH_FEED_VIEW_TAG = "SEARCH_FEED_VIEW_TAG";

    public SearchFeedView(Context context) {
        super(context);
    }

    public SearchFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean hasFeedPostsStateChanged(AppState newState, AppState oldState) {
        // Compares the whole key lists with equals, so any added, removed or reordered key counts
        // as a change.
        return !newState.getSearchPosts().equals(oldState.getSearchPosts());
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState newState, AppState oldState) {
        // Unlike the category and tag feeds, search has one global flag rather than a map keyed
        // per feed.
        return newState.getHasMoreSearchPosts() != oldState.getHasMoreSearchPosts();
    }

    @Override
    protected void fetchPosts() {
        FeedsActions.getInstance().fetchSearch();
    }

    @Override
    protected boolean hasMorePosts(AppState state) {
        return state.getHasMoreSearchPosts();
    }

    @Override
    protected Map<String, Post> getPosts(AppState state) {
        Map<String, Post> searchPosts = new LinkedHashMap<>();

        // The LinkedHashMap keeps the search list's order, and a key missing from the state's
        // posts becomes a null entry.
        for(String postKey : state.getSearchPosts()) {
            searchPosts.put(postKey, state.getPosts().get(postKey));
        }

        return searchPosts;
    }

    @Override
    protected String getViewTag() {
        return SEARCH_FEED_VIEW_TAG;
    }

}
