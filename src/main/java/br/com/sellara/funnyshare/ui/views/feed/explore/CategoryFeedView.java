/*
 * Shows the posts of the selected category. updateState first hands the state to the superclass,
 * then compares the state's selected category with the cached mCategory. When they differ it
 * stores the new category and, if it is non-empty, starts a background auto-refetch. The change
 * checks, the more-posts flag and the post map are all keyed on mCategory. Posts are assembled in
 * the order of the category's key list.
 */
package br.com.sellara.funnyshare.ui.views.feed.explore;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.ui.views.feed.FetchableFeedView;

import com.bartoszlipinski.xmltag.annotations.XmlTag;
import com.umaplay.fluxxan.util.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@XmlTag
public class CategoryFeedView extends FetchableFeedView {

    public static final String CATEGORY_FEED_VIEW_TAG = "CATEGORY_FEED_VIEW_TAG";

    private String mCategory;

    public CategoryFeedView(Context context) {
        super(context);
    }

    public CategoryFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasStateChanged(AppState newState, AppState oldState) {
        // Also reports a change when only the selected category differs, so a switch counts even
        // if the post lists are equal.
        return super.hasStateChanged(newState, oldState) ||
                !newState.getSelectedCategory().equals(oldState.getSelectedCategory());
    }

    @Override
    protected boolean hasFeedPostsStateChanged(AppState newState, AppState oldState) {
        // Uses mCategory, the category cached at the last update, not the one carried in newState.
        return !FeedsInterpreter.getCategoryPosts(newState, mCategory)
                .equals(FeedsInterpreter.getCategoryPosts(oldState, mCategory));
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState newState, AppState oldState) {
        return newState.getHasMoreCategoryPosts().get(mCategory) !=
                oldState.getHasMoreCategoryPosts().get(mCategory);
    }

    @Override
    public void updateState(AppState state) {
        super.updateState(state);

        // Runs after super.updateState, so anything the superclass does during that call still
        // sees the old mCategory.
        onSelectedCategoryChanged(state);
    }

    private void onSelectedCategoryChanged(AppState state) {
        if(!state.getSelectedCategory().equals(mCategory)) {
            mCategory = state.getSelectedCategory();

            // An empty selection still replaces mCategory but starts no refetch. A non-empty one
            // dispatches the auto-refetch on a background thread through ThreadUtils.
            if(!mCategory.isEmpty()) {
                ThreadUtils.runInBackground(() -> {
                    FeedsActions.getInstance().autoRefetchCategory();
                });
            }
        }
    }

    @Override
    protected void fetchPosts() {
        FeedsActions.getInstance().fetchCategory();
    }

    @Override
    protected boolean hasMorePosts(AppState state) {
        return FeedsInterpreter.hasMoreCategoryPosts(state, mCategory);
    }

    @Override
    protected Map<String, Post> getPosts(AppState state) {
        Map<String, Post> categoryPosts = new LinkedHashMap<>();

        // Keys come in the category list's order, and the LinkedHashMap keeps that order for the
        // adapter. A key with no entry in the state's posts maps to null.
        for(String postKey : FeedsInterpreter.getCategoryPosts(state, mCategory)) {
            categoryPosts.put(postKey, state.getPosts().get(postKey));
        }

        return categoryPosts;
    }

    @Override
    protected String getViewTag() {
        return CATEGORY_FEED_VIEW_TAG;
    }

}
