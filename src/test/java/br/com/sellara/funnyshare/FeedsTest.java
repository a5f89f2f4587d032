/*
 * Drives feed fetching through FeedsActions and NavigationActions and checks the AppState that
 * results. Each check waits with AppHost.waitFor until a predicate on the state holds, then uses
 * the state it returns. Feeds hold post ids, and each id is looked up in getPosts() to reach its
 * Post. For category, tag and search feeds, the navigation call that picks the key comes before
 * the matching refetch.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The feeds, fetched from the API server's stand-in through the app's store and middlewares. */
public class FeedsTest extends AppTestCase {
    @Test
    public void topPagesUntilTheServerHasNoNextPageAndRefreshesFromPageOne() {
        // The wait is on the refetching flag rather than on a size, so the size the refetch ended
        // with is what gets asserted.
        FeedsActions.getInstance().refetchTop();
        AppState state = AppHost.waitFor(s -> !s.getTopRefetching());
        assertEquals(24, state.getTopPosts().size());
        assertTrue(state.getHasMoreTopPosts());
        Post first = state.getPosts().get(state.getTopPosts().get(0));
        Post second = state.getPosts().get(state.getTopPosts().get(1));
        // Top is ordered by score, highest first; only the first two posts are compared.
        assertTrue(first.getScore() >= second.getScore());

        // Each fetchTop appends the next page: 24 plus 24 gives 48 with more left, and the third
        // call adds only 2, reaching 50 and clearing hasMoreTopPosts.
        FeedsActions.getInstance().fetchTop();
        state = AppHost.waitFor(s -> s.getTopPosts().size() == 48);
        assertTrue(state.getHasMoreTopPosts());
        FeedsActions.getInstance().fetchTop();
        state = AppHost.waitFor(s -> !s.getHasMoreTopPosts());
        assertEquals(50, state.getTopPosts().size());

        // A refetch replaces the paged list with page one, so it drops from 50 back to 24 and
        // starts with the same post as before.
        FeedsActions.getInstance().refetchTop();
        state = AppHost.waitFor(s -> !s.getTopRefetching());
        assertEquals(24, state.getTopPosts().size());
        assertEquals(first.getId(), state.getTopPosts().get(0));
    }

    @Test
    public void freshIsNewestFirst() {
        FeedsActions.getInstance().refetchFresh();
        AppState state = AppHost.waitFor(s -> !s.getFreshRefetching());
        List<String> fresh = state.getFreshPosts();
        assertEquals(24, fresh.size());
        // Neighbouring posts are compared pairwise, so equal times pass but an older post ahead of
        // a newer one fails.
        for (int i = 1; i < fresh.size(); i++) {
            Post newer = state.getPosts().get(fresh.get(i - 1));
            assertFalse(newer.getCreatedAt().before(state.getPosts().get(fresh.get(i)).getCreatedAt()));
        }
    }

    @Test
    public void categoryAndTagFeedsHoldOnlyTheirPosts() {
        NavigationActions.getInstance().changeCategoryFeed("animals");
        FeedsActions.getInstance().refetchCategory();
        // The category map gains a key only once that category has been fetched, so its presence
        // is the signal to proceed.
        AppState state = AppHost.waitFor(s -> s.getCategoriesPosts().containsKey("animals"));
        assertFalse(state.getCategoriesPosts().get("animals").isEmpty());
        // Every listed id must resolve to a post of that category; the tag feed below is checked
        // the same way against each post's tag array.
        for (String id : state.getCategoriesPosts().get("animals")) {
            assertEquals("animals", state.getPosts().get(id).getCategory());
        }

        NavigationActions.getInstance().changeTagFeed("cat");
        FeedsActions.getInstance().refetchTag();
        state = AppHost.waitFor(s -> s.getTagsPosts().containsKey("cat"));
        assertFalse(state.getTagsPosts().get("cat").isEmpty());
        for (String id : state.getTagsPosts().get("cat")) {
            assertTrue(Arrays.asList(state.getPosts().get(id).getTags()).contains("cat"));
        }
    }

    @Test
    public void searchFindsPostsOrNoneAndKeepsEachQueryOnce() {
        NavigationActions.getInstance().changeSearchFeed("dog");
        FeedsActions.getInstance().refetchSearch();
        AppState state = AppHost.waitFor(s -> !s.getSearchRefetching());
        assertFalse(state.getSearchPosts().isEmpty());
        for (String id : state.getSearchPosts()) {
            Post post = state.getPosts().get(id);
            // A match is the lowercased query in the lowercased description, or an exact entry in
            // the tags.
            assertTrue(post.getDescription().toLowerCase().contains("dog")
                    || Arrays.asList(post.getTags()).contains("dog"));
        }

        NavigationActions.getInstance().changeSearchFeed("nothing like this");
        FeedsActions.getInstance().refetchSearch();
        state = AppHost.waitFor(s -> !s.getSearchRefetching());
        assertTrue(state.getSearchPosts().isEmpty());
        // Both queries are kept, in the order they were searched, including the one that found
        // nothing.
        assertEquals(Arrays.asList("dog", "nothing like this"), state.getRecentlySearches());
    }
}
