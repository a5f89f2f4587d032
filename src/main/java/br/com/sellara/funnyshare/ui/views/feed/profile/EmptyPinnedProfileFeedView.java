/*
 * Stands in for an empty pinned profile feed by suggesting one post to pin in a compact card, or
 * by showing a no-suggestion layout. updateState picks the suggestion, render places it in the
 * empty_pinned_suggestion container, and inflate chooses the layout from whether a suggestion is
 * set. The view re-renders only when the number of top posts changes.
 */
package br.com.sellara.funnyshare.ui.views.feed.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.react.ReactiveView;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;
import br.com.sellara.funnyshare.utils.DisplayMetricsUtil;

import com.bartoszlipinski.xmltag.annotations.XmlTag;

@XmlTag
public class EmptyPinnedProfileFeedView extends ReactiveView {
    public static final String EMPTY_PINNED_PROFILE_VIEW_TAG = "EMPTY_PINNED_PROFILE_VIEW_TAG";

    //#region Members
    private Post    mSuggestion;
    /**
     * Id of the post currently shown. render rebuilds the card only when the suggestion's id
     * differs, so the same post is not added again on each render.
     */
    private String mSuggestionId;
    //#endregion

    //#region Constructors
    public EmptyPinnedProfileFeedView(Context context) {
        super(context);
    }

    public EmptyPinnedProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyPinnedProfileFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //#endregion

    //#region Public Methods
    @Override
    protected void inflate() {
        removeAllViews();
        // The layout follows mSuggestion at the moment of the call; renderPostToPinSuggestion
        // calls this again when a suggestion exists but the container is not found.
        if (mSuggestion == null) inflate(getContext(), R.layout.empty_pinned_profile_feed_no_suggestion, this);
        else inflate(getContext(), R.layout.empty_pinned_profile_feed, this);
        setTag(EMPTY_PINNED_PROFILE_VIEW_TAG);
    }

    @Override
    public void updateState(AppState state) {
        // Only stored here; the views change later in render.
        mSuggestion = getPostToPinSuggestion(state);
    }

    @Override
    public void render() {
        renderPostToPinSuggestion();
        onRendered();
    }
    //#endregion

    //#region Private Methods
    private void renderPostToPinSuggestion() {
        // A null suggestion leaves the current views unchanged.
        if (mSuggestion != null && !mSuggestion.getId().equals(mSuggestionId)) {
            mSuggestionId = mSuggestion.getId();
            // When the container is missing, inflate() rebuilds the view; mSuggestion is non-null
            // here, so it picks the layout with the suggestion.
            if (findViewById(R.id.empty_pinned_suggestion) == null) inflate();
            ViewGroup suggestionView = (ViewGroup) findViewById(R.id.empty_pinned_suggestion);
            suggestionView.removeAllViews();
            suggestionView.addView(
                new SuggestPostView(getContext(), AnalyticsParams.PostViewSource.EMPTY_PINNED)
                    .withPost(mSuggestion));
        }
    }
    //#endregion

    //#region ReactiveView
    @Override
    public boolean hasStateChanged(AppState nextState, AppState prevState) {
        // Only the size of the top list is compared, so a new first id with the same list size
        // does not bring a new suggestion.
        return nextState.getTopPosts().size() != prevState.getTopPosts().size();
    }

    private Post getPostToPinSuggestion(AppState state) {
        // With no top posts it falls back to the first entry of the posts map, whose order depends
        // on that map's type. With top posts it takes the first top id, which gives null if that
        // id has no entry in the map.
        if (state.getTopPosts().isEmpty()) {
            if (state.getPosts().isEmpty()) return null;
            else return state.getPosts().values().iterator().next();
        } else {
            return state.getPosts().get(state.getTopPosts().get(0));
        }
    }
    //#endregion

    private class SuggestPostView extends CardPostView {
        //#region Constructors
        public SuggestPostView(Context context, AnalyticsParams.PostViewSource postViewSource) {
            super(context, postViewSource);
        }
        //#endregion

        //#region Custom View Initialization Methods
        @Override
        protected void initializeViews() {
            super.initializeViews();

            // The card is shrunk for the empty state: the player height is held between 140 and
            // 210 dp, converted to pixels for this display.
            setMinVideoPlayerHeight((int) DisplayMetricsUtil.dpToPixel(getContext(), 140));
            setMaxVideoPlayerHeight((int) DisplayMetricsUtil.dpToPixel(getContext(), 210));
            setDescriptionTextSize(12);
            setDateSize(10);
        }
        //#endregion

        //#region Public Methods
        @Override
        public void render() {
            super.render();
            // Runs after super.render(), so the tags view stays hidden whatever the parent render
            // set.
            findViewById(R.id.tags).setVisibility(GONE);
        }
        //#endregion
    }
}
