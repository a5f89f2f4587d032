/*
 * Shows the posts for one tag, mTag, which is set only in initialState. If navigation reports the
 * tag feed as selected, the last element of getRecentlyTags becomes mTag. Otherwise mTag stays
 * null. Every change check, the paging test and the post map are keyed on mTag. Fetching more
 * dispatches the tag fetch action.
 */
package br.com.sellara.funnyshare.ui.views.feed.explore;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;
import br.com.sellara.funnyshare.ui.views.feed.FetchableFeedView;

import com.bartoszlipinski.xmltag.annotations.XmlTag;
import com.google.common.collect.Iterables;

import java.util.LinkedHashMap;
import java.util.Map;

@XmlTag
public class TagFeedView extends FetchableFeedView {

    public static final String TAG_FEED_VIEW_TAG = "TAG_FEED_VIEW_TAG";

    private String mTag;

    public TagFeedView(Context context) {
        super(context);
    }

    public TagFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialState() {
        super.initialState();

        // Iterables.getLast throws on an empty collection, so this needs at least one recent tag
        // whenever the tag feed is selected.
        if(NavigationInterpreter.isTagFeedSelected(getFlux().getState())) {
            mTag = Iterables.getLast(getFlux().getState().getRecentlyTags());
        }
    }

    @Override
    protected boolean hasFeedPostsStateChanged(AppState newState, AppState oldState) {
        // Unlike the more-posts checks, this and getPosts pass mTag to the interpreter without
        // guarding against null.
        return !FeedsInterpreter.getTagPosts(newState, mTag)
                .equals(FeedsInterpreter.getTagPosts(oldState, mTag));
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState newState, AppState oldState) {
        // With no tag picked at startup, the more-posts flag is never reported as changed.
        return mTag != null && newState.getHasMoreTagPosts().get(mTag) !=
                oldState.getHasMoreTagPosts().get(mTag);
    }

    @Override
    protected void fetchPosts() {
        FeedsActions.getInstance().fetchTag();
    }

    @Override
    protected boolean hasMorePosts(AppState state) {
        // With a null mTag this always returns false.
        return mTag != null && FeedsInterpreter.hasMoreTagPosts(state, mTag);
    }

    @Override
    protected Map<String, Post> getPosts(AppState state) {
        Map<String, Post> tagPosts = new LinkedHashMap<>();

        // Keys follow the tag list's order, which the LinkedHashMap keeps, and a key absent from
        // the state's posts maps to null.
        for(String postKey : FeedsInterpreter.getTagPosts(state, mTag)) {
            tagPosts.put(postKey, state.getPosts().get(postKey));
        }

        return tagPosts;
    }

    @Override
    protected String getViewTag() {
        return TAG_FEED_VIEW_TAG;
    }

}
