/*
 * Feeds the fresh home tab by comparing the fresh id list and its has-more flag to spot changes,
 * fetching through FeedsActions.fetchFresh, and resolving the fresh ids against the shared posts
 * map in getPosts. HomeFeedView calls refetchPosts on a background thread after the selected home
 * feed changes once data is loaded from the database. The guard in refetchPosts keeps this view
 * from refetching unless FRESH is the selected feed.
 */
package br.com.sellara.funnyshare.ui.views.feed.home;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

import java.util.LinkedHashMap;
import java.util.Map;

@XmlTag
public class FreshHomeFeedView extends HomeFeedView {
    public static final String FRESH_HOME_FEED_VIEW_TAG = "FRESH_HOME_FEED_VIEW_TAG";

    //#region Constructors
    public FreshHomeFeedView(Context context) {
        super(context);
    }

    public FreshHomeFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreshHomeFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //#endregion

    @Override
    protected boolean hasFeedPostsStateChanged(AppState nextState, AppState prevState) {
        return !nextState.getFreshPosts().equals(prevState.getFreshPosts());
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState nextState, AppState prevState) {
        return nextState.getHasMoreFreshPosts() != prevState.getHasMoreFreshPosts();
    }

    @Override
    protected void fetchPosts() {
        FeedsActions.getInstance().fetchFresh();
    }

    @Override
    protected void refetchPosts() {
        AppState currentState = getFlux().getState();
        // The state is read from flux when the background task runs, not taken from the update
        // that queued it, so a feed switched again in between is seen. Both home views get the
        // same switch, and this check lets only the matching one dispatch.
        if (currentState.getSelectedHomeFeed() == AppState.HomeFeed.FRESH) FeedsActions.getInstance().autoRefetchFresh();
    }

    @Override
    protected boolean hasMorePosts(AppState state) {
        return state.getHasMoreFreshPosts();
    }

    @Override
    protected Map<String, Post> getPosts(AppState state) {
        Map<String, Post> posts = new LinkedHashMap<>();
        for (String freshPostId : state.getFreshPosts()) {
            // An id with no entry in getPosts() maps to a null value. Keys keep the order of
            // getFreshPosts(), and a repeated id keeps its first position.
            posts.put(freshPostId, state.getPosts().get(freshPostId));
        }
        return posts;
    }

    @Override
    protected String getViewTag() {
        return FRESH_HOME_FEED_VIEW_TAG;
    }
}
