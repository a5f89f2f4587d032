/*
 * Shows the user's pinned posts in the profile grid by resolving the pinned id list against the
 * shared posts map, with an EmptyPinnedProfileFeedView standing in when there are none. It also
 * ends the pin onboarding: each update that finds OnboardingAtPin at STARTED dispatches
 * finishOnBoardingPin on a background thread. A change of that onboarding value counts as a state
 * change, so such updates reach updateState.
 */
package br.com.sellara.funnyshare.ui.views.feed.profile;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.OnboardingActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;

import com.bartoszlipinski.xmltag.annotations.XmlTag;
import com.umaplay.fluxxan.util.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@XmlTag
public class PinnedProfileFeedView extends ProfileFeedView {
    public static final String PINNED_PROFILE_FEED_VIEW_TAG = "PINNED_PROFILE_FEED_VIEW_TAG";

    //#region Constructors
    public PinnedProfileFeedView(Context context) {
        super(context);
    }

    public PinnedProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedProfileFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //#endregion

    //#region Public Methods
    @Override
    public boolean hasStateChanged(AppState nextState, AppState prevState) {
        return super.hasStateChanged(nextState, prevState) ||
            !nextState.getOnboardingAtPin().equals(prevState.getOnboardingAtPin());
    }
    //#endregion

    //#region SimpleFeedView
    @Override
    protected boolean hasFeedPostsStateChanged(AppState nextState, AppState prevState) {
        return !nextState.getPinnedPosts().equals(prevState.getPinnedPosts());
    }

    @Override
    public void updateState(AppState state) {
        super.updateState(state);
        // Runs on every update, so each update that still sees STARTED dispatches the action again
        // until the state moves past STARTED.
        onFinishOnboardingPin(state);
    }
    //#endregion

    //#region Private Methods
    private void onFinishOnboardingPin(AppState state) {
        if (state.getOnboardingAtPin().equals(AppState.OnboardingAtPin.STARTED)) {
            // The action is dispatched on a background thread, as HomeFeedView does for its
            // refetches.
            ThreadUtils.runInBackground(() -> {
                OnboardingActions.getInstance().finishOnBoardingPin();
            });
        }
    }
    //#endregion

    //#region FeedView
    @Override
    protected void initializeEmptyView() {
        mEmptyView = new EmptyPinnedProfileFeedView(getContext());
    }

    @Override
    protected Map<String, Post> getPosts(AppState state) {
        Map<String, Post> posts = new LinkedHashMap<>();

        for (String pinnedPostId : state.getPinnedPosts()) {
            // An id with no entry in getPosts() maps to a null value. Keys keep the order of
            // getPinnedPosts(), and a repeated id keeps its first position.
            posts.put(pinnedPostId, state.getPosts().get(pinnedPostId));
        }

        return posts;
    }

    @Override
    protected String getViewTag() {
        return PINNED_PROFILE_FEED_VIEW_TAG;
    }
    //#endregion
}
