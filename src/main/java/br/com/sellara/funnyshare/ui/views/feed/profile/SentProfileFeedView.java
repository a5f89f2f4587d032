/*
 * Shows the user's sent posts in the profile grid by comparing the sent id list to spot changes
 * and resolving those ids against the shared posts map in getPosts. An EmptySentProfileFeedView
 * with its upload button stands in when there are none. The selected-profile-feed check comes from
 * ProfileFeedView.
 */
package br.com.sellara.funnyshare.ui.views.feed.profile;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

import java.util.LinkedHashMap;
import java.util.Map;

@XmlTag
public class SentProfileFeedView extends ProfileFeedView {
    public static final String SENT_PROFILE_FEED_VIEW_TAG = "SENT_PROFILE_FEED_VIEW_TAG";

    //#region Constructors
    public SentProfileFeedView(Context context) {
        super(context);
    }

    public SentProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SentProfileFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //#endregion

    //#region SimpleFeedView
    @Override
    protected boolean hasFeedPostsStateChanged(AppState nextState, AppState prevState) {
        // Only the list of sent ids is compared here, so a change inside a post whose id stays in
        // place is not caught by this check.
        return !nextState.getSentPosts().equals(prevState.getSentPosts());
    }
    //#endregion

    //#region FeedView
    @Override
    protected void initializeEmptyView() {
        // A new empty view is built on each call, bound to this view's context.
        mEmptyView = new EmptySentProfileFeedView(getContext());
    }

    @Override
    protected Map<String, Post> getPosts(AppState state) {
        // Keys keep the order of getSentPosts(). A repeated id keeps its first position.
        Map<String, Post> posts = new LinkedHashMap<>();

        for (String sentPostId : state.getSentPosts()) {
            // An id with no entry in getPosts() maps to a null value in the result.
            posts.put(sentPostId, state.getPosts().get(sentPostId));
        }

        return posts;
    }

    @Override
    protected String getViewTag() {
        return SENT_PROFILE_FEED_VIEW_TAG;
    }
    //#endregion
}
