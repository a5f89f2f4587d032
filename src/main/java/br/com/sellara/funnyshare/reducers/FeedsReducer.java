/*
 * Reduces feed-loading actions into new AppState snapshots for five feeds: fresh, top,
 * per-category, per-tag and search. Each *_FETCHED handler copies that feed's ID list and the
 * shared posts map, appends the incoming post IDs, merges each post through updatePostsMap and
 * records the feed's has-more flag. *_REFETCHING handlers raise a per-feed flag, and
 * *_REFETCH_FAILED handlers lower it again. A *_REFETCHED handler acts only while its flag is
 * raised: it lowers the flag, empties the feed's ID list and hands off to the matching fetched
 * handler, so a refetch replaces the list instead of extending it.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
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

public class FeedsReducer extends BaseAnnotatedReducer<AppState> {

    /**
     * Appends one page of results to the fresh feed. The order in which PARAM_POSTS yields its
     * values becomes the order of the appended IDs. The posts map keeps one entry per ID, but the
     * ID list is not checked for IDs it already holds.
     */
    @BindAction("FRESH_FETCHED")
    public AppState freshFetched(AppState state, Map<String, Object> params) {
        Map<String, Post> posts = (Map<String, Post>) params.get("PARAM_POSTS");

        // Both collections are copied so the incoming state is left as it was and the builder gets
        // fresh collections.
        List<String> freshPosts = new ArrayList<>(state.getFreshPosts());
        Map<String, Post> postsMap = new LinkedHashMap<>(state.getPosts());

        for (Post p : posts.values()) {
            freshPosts.add(p.getId());
            updatePostsMap(postsMap, p);
        }

        // PARAM_HAS_MORE must be present, because unboxing a null Boolean throws
        // NullPointerException.
        boolean hasMore = (Boolean) params.get("PARAM_HAS_MORE");

        return appStateFrom(state)
                .freshPosts(freshPosts)
                .posts(postsMap)
                .hasMoreFreshPosts(hasMore)
                .build();
    }

    /**
     * Same append-and-merge as freshFetched, applied to the top feed's list and has-more flag.
     */
    @BindAction("TOP_FETCHED")
    public AppState topFetched(AppState state, Map<String, Object> params) {
        Map<String, Post> posts = (Map<String, Post>) params.get("PARAM_POSTS");

        List<String> topPosts = new ArrayList<>(state.getTopPosts());
        Map<String, Post> postsMap = new LinkedHashMap<>(state.getPosts());

        for (Post p : posts.values()) {
            topPosts.add(p.getId());
            updatePostsMap(postsMap, p);
        }

        boolean hasMore = (Boolean) params.get("PARAM_HAS_MORE");

        return appStateFrom(state)
                .topPosts(topPosts)
                .posts(postsMap)
                .hasMoreTopPosts(hasMore)
                .build();
    }

    /**
     * Category feeds are keyed by PARAM_CATEGORY, so pages for different categories are stored
     * side by side in categoriesPosts.
     */
    @BindAction("CATEGORY_FETCHED")
    public AppState categoryFetched(AppState state, Map<String, Object> params) {

        String category = (String) params.get("PARAM_CATEGORY");
        Map<String, Post> posts = (Map<String, Post>) params.get("PARAM_POSTS");

        Map<String, Post> postsMap = new LinkedHashMap<>(state.getPosts());
        // Starts from whatever FeedsInterpreter reports for this category. The refetch path relies
        // on this when it empties the entry first.
        List<String> categoryPosts = new ArrayList<>(FeedsInterpreter.getCategoryPosts(state, category));

        for (Post p : posts.values()) {
            categoryPosts.add(p.getId());
            updatePostsMap(postsMap, p);
        }

        // Has-more is tracked per category. Only this category's key is overwritten, and every
        // other category keeps its flag.
        Map<String, Boolean> hasMoreCategoryPosts = new LinkedHashMap<>(state.getHasMoreCategoryPosts());
        hasMoreCategoryPosts.put(category, (Boolean) params.get("PARAM_HAS_MORE"));

        return appStateFrom(state)
                .categoriesPosts(updateCategoriesPosts(state, category, categoryPosts))
                .posts(postsMap)
                .hasMoreCategoryPosts(hasMoreCategoryPosts)
                .build();
    }

    /**
     * Works like categoryFetched, with PARAM_TAG keying tagsPosts and hasMoreTagPosts.
     */
    @BindAction("TAG_FETCHED")
    public AppState tagFetched(AppState state, Map<String, Object> params) {
        String tag = (String) params.get("PARAM_TAG");

        Map<String, Post> posts = (Map<String, Post>) params.get("PARAM_POSTS");

        Map<String, Post> postsMap = new LinkedHashMap<>(state.getPosts());
        List<String> tagPosts = new ArrayList<>(FeedsInterpreter.getTagPosts(state, tag));

        for (Post p : posts.values()) {
            tagPosts.add(p.getId());
            updatePostsMap(postsMap, p);
        }

        Map<String, Boolean> hasMoreTagPosts = new LinkedHashMap<>(state.getHasMoreTagPosts());
        hasMoreTagPosts.put(tag, (Boolean) params.get("PARAM_HAS_MORE"));

        return appStateFrom(state)
                .tagsPosts(updateTagPosts(state, tag, tagPosts))
                .posts(postsMap)
                .hasMoreTagPosts(hasMoreTagPosts)
                .build();
    }

    /**
     * Same append-and-merge as freshFetched, applied to the search feed.
     */
    @BindAction("SEARCH_FETCHED")
    public AppState searchFetched(AppState state, Map<String, Object> params) {
        Map<String, Post> posts = (Map<String, Post>) params.get("PARAM_POSTS");

        List<String> searchPosts = new ArrayList<>(state.getSearchPosts());
        Map<String, Post> postsMap = new LinkedHashMap<>(state.getPosts());

        for (Post p : posts.values()) {
            searchPosts.add(p.getId());
            updatePostsMap(postsMap, p);
        }

        boolean hasMore = (Boolean) params.get("PARAM_HAS_MORE");

        return appStateFrom(state)
                .searchPosts(searchPosts)
                .posts(postsMap)
                .hasMoreSearchPosts(hasMore)
                .build();
    }

    @BindAction("FRESH_REFETCHING")
    public AppState freshRefetching(AppState state, Object payload) {
        return appStateFrom(state)
                .freshRefetching(true)
                .build();
    }

    @BindAction("TOP_REFETCHING")
    public AppState topRefetching(AppState state, Object payload) {
        return appStateFrom(state)
                .topRefetching(true)
                .build();
    }

    /**
     * The flag is keyed by the currently selected category, not by anything in the payload. An
     * empty selection means no category feed is open, so the state is returned unchanged.
     */
    @BindAction("CATEGORY_REFETCHING")
    public AppState categoryRefetching(AppState state, Object payload) {
        if (state.getSelectedCategory().isEmpty()) {
            return state;
        }

        Map<String, Boolean> categoryRefetching = new LinkedHashMap<>(state.getCategoryRefetching());
        categoryRefetching.put(state.getSelectedCategory(), true);

        return appStateFrom(state)
                .categoryRefetching(categoryRefetching)
                .build();
    }

    @BindAction("TAG_REFETCHING")
    public AppState tagRefetching(AppState state, Object payload) {
        // Only a tag feed that is open can be marked. The key is the last entry of recentlyTags,
        // the tag currently on top.
        if (!NavigationInterpreter.isTagFeedSelected(state)) {
            return state;
        }

        Map<String, Boolean> tagRefetching = new LinkedHashMap<>(state.getTagRefetching());
        // Iterables.getLast throws NoSuchElementException if recentlyTags is empty.
        tagRefetching.put(Iterables.getLast(state.getRecentlyTags()), true);

        return appStateFrom(state)
                .tagRefetching(tagRefetching)
                .build();
    }

    @BindAction("SEARCH_REFETCHING")
    public AppState searchRefetching(AppState state, Object payload) {
        return appStateFrom(state)
                .searchRefetching(true)
                .build();
    }

    /**
     * Results that arrive while no refetch is pending, for example after FRESH_REFETCH_FAILED
     * lowered the flag, are dropped.
     */
    @BindAction("FRESH_REFETCHED")
    public AppState freshRefetched(AppState state, Map<String, Object> params) {
        if (!state.getFreshRefetching()) {
            return state;
        }

        // The list is emptied before freshFetched runs so that it replaces the old page. For
        // example, with [a, b] stored and results {c, d}, the feed becomes [c, d]. Posts a and b
        // stay in the posts map.
        AppState newState = appStateFrom(state)
                .freshPosts(new ArrayList<String>())
                .freshRefetching(false)
                .build();

        return freshFetched(newState, params);
    }

    @BindAction("TOP_REFETCHED")
    public AppState topRefetched(AppState state, Map<String, Object> params) {
        if (!state.getTopRefetching()) {
            return state;
        }

        AppState newState = appStateFrom(state)
                .topPosts(new ArrayList<String>())
                .topRefetching(false)
                .build();

        return topFetched(newState, params);
    }

    /**
     * Unlike categoryRefetching, which keys by the selected category, this handler uses
     * PARAM_CATEGORY from the response.
     */
    @BindAction("CATEGORY_REFETCHED")
    public AppState categoryRefetched(AppState state, Map<String, Object> params) {
        String category = (String) params.get("PARAM_CATEGORY");
        Map<String, Boolean> categoryRefetching = new LinkedHashMap<>(state.getCategoryRefetching());

        if (!FeedsInterpreter.isCategoryRefetching(state, category)) {
            return state;
        }

        categoryRefetching.put(category, false);
        // Emptying this category's entry first makes categoryFetched, which reads the list back
        // through FeedsInterpreter, start from nothing.
        Map<String, ImmutableList<String>> categoriesPosts = updateCategoriesPosts(state, category, new ArrayList<String>());

        // The lowered flag and the emptied list are built into a state before categoryFetched
        // appends the new page and sets has-more.
        return categoryFetched(
                appStateFrom(state)
                    .categoriesPosts(categoriesPosts)
                    .categoryRefetching(categoryRefetching)
                    .build()
                , params);
    }

    @BindAction("TAG_REFETCHED")
    public AppState tagRefetched(AppState state, Map<String, Object> params) {
        String tag = (String) params.get("PARAM_TAG");
        Map<String, Boolean> tagRefetching = new LinkedHashMap<>(state.getTagRefetching());

        // Same rule as categoryRefetched: the refetch only lands if the tag named in the response
        // is still marked as refetching.
        if (!FeedsInterpreter.isTagRefetching(state, tag)) {
            return state;
        }

        tagRefetching.put(tag, false);
        Map<String, ImmutableList<String>> tagsPosts = updateTagPosts(state, tag, new ArrayList<String>());

        return tagFetched(
                appStateFrom(state)
                        .tagsPosts(tagsPosts)
                        .tagRefetching(tagRefetching)
                        .build()
                , params);
    }

    /**
     * Same clear-then-fetch sequence as freshRefetched, applied to the search feed.
     */
    @BindAction("SEARCH_REFETCHED")
    public AppState searchRefetched(AppState state, Map<String, Object> params) {
        if (!state.getSearchRefetching()) {
            return state;
        }

        AppState newState = appStateFrom(state)
                .searchPosts(new ArrayList<String>())
                .searchRefetching(false)
                .build();

        return searchFetched(newState, params);
    }

    @BindAction("FRESH_REFETCH_FAILED")
    public AppState freshRefetchFailed(AppState state, Object payload) {
        return appStateFrom(state)
                .freshRefetching(false)
                .build();
    }

    @BindAction("TOP_REFETCH_FAILED")
    public AppState topRefetchFailed(AppState state, Object payload) {
        return appStateFrom(state)
                .topRefetching(false)
                .build();
    }

    /**
     * There is no guard here, so this handler writes false even for a category that had no entry
     * in the map.
     */
    @BindAction("CATEGORY_REFETCH_FAILED")
    public AppState categoryRefetchFailed(AppState state, Map<String, Object> params) {
        Map<String, Boolean> categoryRefetching = new LinkedHashMap<>(state.getCategoryRefetching());
        categoryRefetching.put((String) params.get("PARAM_CATEGORY"), false);

        return appStateFrom(state)
                .categoryRefetching(categoryRefetching)
                .build();
    }

    @BindAction("TAG_REFETCH_FAILED")
    public AppState tagRefetchFailed(AppState state, Map<String, Object> params) {
        Map<String, Boolean> tagRefetching = new LinkedHashMap<>(state.getTagRefetching());
        tagRefetching.put((String) params.get("PARAM_TAG"), false);

        return appStateFrom(state)
                .tagRefetching(tagRefetching)
                .build();
    }

    @BindAction("SEARCH_REFETCH_FAILED")
    public AppState searchRefetchFailed(AppState state, Object payload) {
        return appStateFrom(state)
                .searchRefetching(false)
                .build();
    }

    /**
     * Copies the whole map and overwrites one key with an immutable snapshot of the given list. An
     * empty list stores an empty entry rather than removing the key.
     */
    private Map<String, ImmutableList<String>> updateCategoriesPosts(AppState state, String category, List<String> categoryPosts) {
        Map<String, ImmutableList<String>> categoriesPosts = new LinkedHashMap<>(state.getCategoriesPosts());
        categoriesPosts.put(category, ImmutableList.<String>builder().addAll(categoryPosts).build());
        return categoriesPosts;
    }

    /**
     * Tag counterpart of updateCategoriesPosts, with the same copy-and-overwrite rule.
     */
    private Map<String, ImmutableList<String>> updateTagPosts(AppState state, String tag, List<String> tagPosts) {
        Map<String, ImmutableList<String>> tagsPosts = new LinkedHashMap<>(state.getTagsPosts());
        tagsPosts.put(tag, ImmutableList.<String>builder().addAll(tagPosts).build());
        return tagsPosts;
    }

    /**
     * A post seen for the first time is stored as received. A post already in the map is rebuilt
     * so that fields kept only locally survive the merge.
     */
    private static void updatePostsMap(Map<String, Post> postsMap, Post post) {
        if (!postsMap.containsKey(post.getId())) {
            postsMap.put(post.getId(), post);
        } else {
            post = buildPostAndKeepingLocalMetadata(postsMap, post);
            postsMap.put(post.getId(), post);
        }
    }

    /**
     * from() starts from the stored post, so every attribute not overwritten below keeps its local
     * value. Description, category, tags, size, likes and score are taken from the incoming copy.
     */
    private static Post buildPostAndKeepingLocalMetadata(Map<String, Post> postsMap, Post post) {
        return ImmutablePost
                .builder()
                .from(postsMap.get(post.getId()))
                .description(post.getDescription())
                .category(post.getCategory())
                .tags(post.getTags())
                .width(post.getWidth())
                .height(post.getHeight())
                .likes(post.getLikes())
                .score(post.getScore())
                .build();
    }

}
