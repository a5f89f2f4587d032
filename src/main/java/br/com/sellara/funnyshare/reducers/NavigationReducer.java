/*
 * Tracks where the user is: section, home feed, profile feed, category, tag and search. Most
 * handlers return the incoming state when the request would change nothing. Tags work as a stack:
 * recentlyTags grows on CHANGE_TAG_FEED, its last entry is the open tag, CLEAR_TAG_FEED pops it
 * and CLOSE_TAGS empties it together with the cached tag posts. Searches keep a history of
 * keywords, and the previous results are reset whenever a new search starts.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static br.com.sellara.funnyshare.reducers.AppStateReducer.appStateFrom;

public class NavigationReducer extends BaseAnnotatedReducer<AppState> {

    @BindAction("CHANGE_SECTION")
    public AppState changeSection(AppState state, AppState.Section section) {
        // Re-selecting the current section returns the same state instead of building a new one.
        if (state.getSelectedSection().equals(section)) {
            return state;
        }

        return appStateFrom(state)
                .selectedSection(section)
                .build();
    }

    @BindAction("CHANGE_HOME_FEED")
    public AppState changeHomeFeed(AppState state, AppState.HomeFeed feed) {
        if (state.getSelectedHomeFeed().equals(feed)) {
            return state;
        }

        return appStateFrom(state)
                .selectedHomeFeed(feed)
                .build();
    }

    @BindAction("CHANGE_PROFILE_FEED")
    public AppState changeProfileFeed(AppState state, AppState.ProfileFeed feed) {
        if (state.getSelectedProfileFeed().equals(feed)) {
            return state;
        }

        return appStateFrom(state)
                .selectedProfileFeed(feed)
                .build();
    }

    @BindAction("CHANGE_CATEGORY_FEED")
    public AppState changeCategoryFeed(AppState state, String category) {
        if (state.getSelectedCategory().equals(category)) {
            return state;
        }

        return appStateFrom(state)
                .selectedCategory(category)
                .build();
    }

    @BindAction("CHANGE_TAG_FEED")
    public AppState changeTagFeed(AppState state, String tag) {
        // Only a repeat of the tag already on top is skipped. The same tag can otherwise appear
        // several times, for example [cats, dogs] plus cats gives [cats, dogs, cats].
        if (NavigationInterpreter.isTagFeedSelected(state) && Iterables.getLast(state.getRecentlyTags()).equals(tag)) {
            return state;
        }

        List<String> tags = new ArrayList<>(state.getRecentlyTags());
        tags.add(tag);

        return appStateFrom(state)
                .recentlyTags(tags)
                .build();
    }

    @BindAction("CHANGE_SEARCH_FEED")
    public AppState changeSearchFeed(AppState state, String keywords) {
        // Empty keywords leave both the history and the current results untouched.
        if (keywords.isEmpty()) {
            return state;
        }

        List<String> recentlySearches = new ArrayList<>(state.getRecentlySearches());
        recentlySearches.add(keywords);

        // The old results are cleared and has-more is reset first, because searchFetched appends.
        // Without this, the new search's results would follow the previous search's results.
        return appStateFrom(clearSearch(state))
                .recentlySearches(recentlySearches)
                .build();
    }

    @BindAction("CLEAR_CATEGORY_FEED")
    public AppState clearCategoryFeed(AppState state, Object payload) {
        if (state.getSelectedCategory().isEmpty()) {
            return state;
        }

        return appStateFrom(state)
                .selectedCategory("")
                .build();
    }

    @BindAction("CLEAR_SEARCH_FEED")
    public AppState clearSearchFeed(AppState state, Object payload) {
        return clearSearch(state);
    }

    /**
     * Returns the concrete ImmutableAppState so it can be used both as a handler result and as the
     * base of a further appStateFrom build.
     */
    private ImmutableAppState clearSearch(AppState state) {
        return appStateFrom(state)
                .searchPosts(new ArrayList<String>())
                .hasMoreSearchPosts(true)
                .build();
    }

    @BindAction("CLEAR_TAG_FEED")
    public AppState clearTagFeed(AppState state, Object payload) {
        if (!NavigationInterpreter.isTagFeedSelected(state)) {
            return state;
        }

        String lastTag = Iterables.getLast(state.getRecentlyTags());
        List<String> tags = new ArrayList<>(state.getRecentlyTags());
        // Takes the index overload of remove, dropping the top entry rather than searching by
        // value.
        tags.remove(tags.size() - 1);

        Map<String, ImmutableList<String>> tagsPosts = new LinkedHashMap<>(state.getTagsPosts());

        // A tag can sit in the stack more than once, so its cached posts are dropped only when no
        // lower entry still names it. For example, popping [cats, dogs, cats] leaves [cats, dogs],
        // and the cats posts are kept.
        if (!tags.contains(lastTag)) {
            tagsPosts.remove(lastTag);
        }

        return appStateFrom(state)
                .tagsPosts(tagsPosts)
                .recentlyTags(tags)
                .build();
    }

    /**
     * Empties the whole tag stack and every cached tag feed at once, but only while a tag feed is
     * open.
     */
    @BindAction("CLOSE_TAGS")
    public AppState closeTags(AppState state, Object payload) {
        if (!NavigationInterpreter.isTagFeedSelected(state)) {
            return state;
        }

        return appStateFrom(state)
                .tagsPosts(new LinkedHashMap<String, ImmutableList<String>>())
                .recentlyTags(new ArrayList<String>())
                .build();
    }

}
