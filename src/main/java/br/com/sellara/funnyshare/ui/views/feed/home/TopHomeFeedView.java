/*
 * Feeds the top home tab by comparing the top id list and its has-more flag to spot changes,
 * fetching through FeedsActions.fetchTop, and resolving the top ids against the shared posts map
 * in getPosts. HomeFeedView calls refetchPosts on a background thread after a home-feed switch,
 * once data is loaded from the database. The guard here limits the automatic refetch to the case
 * where TOP is the selected feed.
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
public class TopHomeFeedView extends HomeFeedView {
    public static final String TOP_HOME_FEED_VIEW_TAG = "TOP_HOME_FEED_VIEW_TAG";

    //#region Constructors
    public TopHomeFeedView(Context context) {
        super(context);
    }

    public TopHomeFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopHomeFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //#endregion

    @Override
    protected boolean hasFeedPostsStateChanged(AppState nextState, AppState prevState) {
        // Only the list of ids is compared here, so a change inside a post whose id stays in place
        // is not caught by this check.
        return !nextState.getTopPosts().equals(prevState.getTopPosts());
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState nextState, AppState prevState) {
        return nextState.getHasMoreTopPosts() != prevState.getHasMoreTopPosts();
    }

    @Override
    protected void fetchPosts() {
        FeedsActions.getInstance().fetchTop();
    }

    @Override
    protected void refetchPosts() {
        AppState currentState = getFlux().getState();
        // The state is read from flux when the background task runs, not from the update that
        // queued it, so a later switch away from TOP stops the refetch.
        if (currentState.getSelectedHomeFeed() == AppState.HomeFeed.TOP) FeedsActions.getInstance().autoRefetchTop();
    }

    @Override
    protected boolean hasMorePosts(AppState state) {
        return state.getHasMoreTopPosts();
    }

    @Override
    protected Map<String, Post> getPosts(AppState state) {
        // Keys keep the order of getTopPosts(). A repeated id keeps its first position.
        Map<String, Post> posts = new LinkedHashMap<>();
        for (String topPostId : state.getTopPosts()) {
            // An id with no entry in getPosts() maps to a null value in the result.
            posts.put(topPostId, state.getPosts().get(topPostId));
        }
        return posts;
    }

    @Override
    protected String getViewTag() {
        return TOP_HOME_FEED_VIEW_TAG;
    }
}
