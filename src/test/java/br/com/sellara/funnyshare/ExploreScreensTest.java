/*
 * Launches the app to Home and walks on from there to Explore, a category, tag screens, search and
 * profile, checking views against the state store read through MyApp.getFluxxan(). A screen opened
 * by a click is picked up with AppHost.next from the controller of the screen that started it.
 * Going back finishes the top screen and then resumes the controller under it by hand. Tag chips
 * are found with a depth-first walk of the view tree, and the recent searches list is read from
 * its adapter.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.CategoryActivity;
import br.com.sellara.funnyshare.ui.ExploreActivity;
import br.com.sellara.funnyshare.ui.ProfileActivity;
import br.com.sellara.funnyshare.ui.SearchActivity;
import br.com.sellara.funnyshare.ui.TagActivity;
import br.com.sellara.funnyshare.ui.views.feed.explore.CategoryFeedView;
import br.com.sellara.funnyshare.ui.views.feed.explore.TagFeedView;
import br.com.sellara.funnyshare.ui.views.feed.profile.EmptyPinnedProfileFeedView;
import br.com.sellara.funnyshare.ui.views.feed.profile.EmptySentProfileFeedView;
import br.com.sellara.funnyshare.ui.views.feed.profile.PinnedProfileFeedView;
import br.com.sellara.funnyshare.ui.views.feed.profile.SentProfileFeedView;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;
import br.com.sellara.funnyshare.ui.views.post.SmallPostView;
import br.com.sellara.funnyshare.ui.views.post.player.VideoView;
import br.com.sellara.funnyshare.ui.views.tags.PostTagsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Explore, category, tag, search and profile screens, reached from the launcher as a person would. */
public class ExploreScreensTest extends AppTestCase {

    private static ActivityController<? extends Activity> home() throws Exception {
        // Storage is mounted before each launch, as firstCard does in CardTest.
        AppHost.mountStorage();
        return AppHost.launch();
    }

    /** The shown chip of the tag on a card under root, once the card's tags are inflated. */
    private static View chip(Activity activity, String tag) {
        // One-element array to carry the chip out of the lambda; the search is repeated until the
        // card's tags have been inflated and shown.
        View[] found = {null};
        AppHost.until(() -> (found[0] = chip(activity.getWindow().getDecorView(), tag)) != null);
        return found[0];
    }

    /**
     * Depth first: a shown PostTagsView is searched for a child whose text equals tag, then every
     * child is walked, so the first match in tree order is returned, or null if there is none.
     * Every child of a PostTagsView is cast to TextView, so the search assumes that is all it
     * holds.
     */
    private static View chip(View root, String tag) {
        if (root instanceof PostTagsView && root.isShown()) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (((TextView) ((ViewGroup) root).getChildAt(i)).getText().toString().equals(tag)) {
                    return ((ViewGroup) root).getChildAt(i);
                }
            }
        }
        // The instanceof test is in the loop condition, so a view that is not a group runs no
        // pass.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = chip(((ViewGroup) root).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void exploreShowsTheCategoriesAndOneOpensItsFeed() throws Exception {
        ActivityController<? extends Activity> home = home();
        home.get().findViewById(R.id.action_explore).performClick();
        ActivityController<ExploreActivity> exploreScreen = AppHost.next(home, ExploreActivity.class);
        ExploreActivity explore = exploreScreen.get();

        // The category grid is the first child of the selector view.
        RecyclerView grid = (RecyclerView) ((ViewGroup) explore.findViewById(R.id.category_selector)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Scrolling and then letting the looper run lays out position i;
            // findViewHolderForAdapterPosition returns null for an item that has not been laid
            // out.
            grid.scrollToPosition(i);
            AppHost.until(() -> true);
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) item.findViewById(R.id.name)).getText().toString());
            // Each category thumb must be a loaded bitmap, not a placeholder.
            assertNotNull(((BitmapDrawable) ((ImageView) item.findViewById(R.id.thumb)).getDrawable()).getBitmap());
        }
        assertEquals(Arrays.asList("Love", "Animals", "Anime", "Science", "TV", "Food", "Dates", "Sports", "Fails",
                "Cute", "Amazing", "Games", "WhatsApp", "Music", "Countries", "Reactions", "Cars", "Study",
                "Adulthood", "WTF", "Pranks"), names);

        // Position 1 is "Animals" in the list just checked.
        grid.scrollToPosition(1);
        AppHost.until(() -> true);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        CategoryActivity category = AppHost.next(exploreScreen, CategoryActivity.class).get();
        assertEquals("Animals", category.getSupportActionBar().getTitle());
        // The cover must come from the category's drawable resource.
        assertEquals(R.drawable.category_animals,
                shadowOf(category.findViewById(R.id.cover_image).getBackground()).getCreatedFromResId());
        // The scrim has the category's colour (its alpha follows the collapse, none while expanded).
        assertEquals(category.getColor(R.color.categoryAnimals) & 0xFFFFFF, ((ColorDrawable) ((CollapsingToolbarLayout)
                category.findViewById(R.id.collapsing_toolbar)).getContentScrim()).getColor() & 0xFFFFFF);

        // The feed loads by itself: the category's first page of 24 posts.
        AppState state = AppHost.waitFor(s -> s.getCategoriesPosts().containsKey("animals")
                && !s.getCategoryRefetching().get("animals"));
        List<String> animals = state.getCategoriesPosts().get("animals");
        // The first page holds 24 posts, and more are flagged as available.
        assertEquals(24, animals.size());
        assertTrue(state.getHasMoreCategoryPosts().get("animals"));
        // The category feed's list is the first child of CategoryFeedView.
        RecyclerView feed = (RecyclerView) AppHost.find(category.getWindow().getDecorView(), CategoryFeedView.class).getChildAt(0);
        AppHost.until(() -> feed.getChildCount() > 0);
        assertEquals(state.getPosts().get(animals.get(0)).getDescription(),
                ((TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_description)).getText().toString());

        // Scrolled to its end, the feed loads the next page, the last one.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        // Reaching the end loads one more page and clears the has-more flag.
        state = AppHost.waitFor(s -> !s.getHasMoreCategoryPosts().get("animals"));
        // 26 in all, so the last page adds 2, and the first 24 keep their order.
        assertEquals(26, state.getCategoriesPosts().get("animals").size());
        assertEquals(animals, state.getCategoriesPosts().get("animals").subList(0, 24));

        // Pulling refreshes it from page one; the spinner shows until the page is back.
        SwipeRefreshLayout refresh = category.findViewById(R.id.refresh_container);
        // Right after the pull the refetch flag is already set.
        AppHost.pull(refresh);
        assertTrue(MyApp.getFluxxan().getState().getCategoryRefetching().get("animals"));
        AppHost.until(() -> !MyApp.getFluxxan().getState().getCategoryRefetching().get("animals") && !refresh.isRefreshing());
        // The refresh brings back page one alone, the same 24 posts, so the second page's 2 are
        // gone.
        assertEquals(animals, MyApp.getFluxxan().getState().getCategoriesPosts().get("animals"));

        // Back closes the category and uncovers Explore, which opens nothing by itself, and the
        // same category again on a tap.
        category.onBackPressed();
        AppHost.until(category::isFinishing);
        // The controller is resumed here; closing the category does not resume Explore by itself.
        exploreScreen.resume();
        AppHost.until(() -> true);
        assertFalse(explore.isFinishing());
        // Leaving the category clears the selected category to an empty string, and Explore starts
        // nothing on its own.
        assertEquals("", MyApp.getFluxxan().getState().getSelectedCategory());
        assertNull(shadowOf(explore).getNextStartedActivity());
        // The grid is still laid out from before, so position 1 can be tapped again without
        // scrolling.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Animals", AppHost.next(exploreScreen, CategoryActivity.class).get().getSupportActionBar().getTitle());
    }

    @Test
    public void aTagChipOpensItsFeedBackPopsOneTagAndCloseAllOfThem() throws Exception {
        ActivityController<? extends Activity> home = home();
        // The top card, "Cat versus cucumber", is tagged cat and funny.
        chip(home.get(), "cat").performClick();
        ActivityController<TagActivity> cat = AppHost.next(home, TagActivity.class);
        // The toolbar title is the tag prefixed with '#'.
        assertEquals("#cat", ((Toolbar) cat.get().findViewById(R.id.my_toolbar)).getTitle());
        AppState state = AppHost.waitFor(s -> s.getTagsPosts().containsKey("cat"));
        // The cat tag's feed holds four posts.
        assertEquals(4, state.getTagsPosts().get("cat").size());
        RecyclerView feed = (RecyclerView) AppHost.find(cat.get().findViewById(R.id.refresh_container), TagFeedView.class).getChildAt(0);
        AppHost.until(() -> feed.getChildCount() > 0);
        assertEquals("Cat versus cucumber",
                ((TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_description)).getText().toString());

        // A tag on the tag screen stacks another; back pops it and uncovers the first.
        chip(cat.get(), "funny").performClick();
        ActivityController<TagActivity> funny = AppHost.next(cat, TagActivity.class);
        assertEquals("#funny", ((Toolbar) funny.get().findViewById(R.id.my_toolbar)).getTitle());
        funny.get().onBackPressed();
        AppHost.until(funny.get()::isFinishing);
        // As in Explore, the screen below is resumed by hand after the top one finishes.
        cat.resume();
        AppHost.until(() -> true);
        assertFalse(cat.get().isFinishing());
        // Popping funny leaves only cat in the recent tags.
        assertEquals(Arrays.asList("cat"), MyApp.getFluxxan().getState().getRecentlyTags());

        // Close on a stacked tag screen closes every tag screen, back to Home.
        chip(cat.get(), "funny").performClick();
        funny = AppHost.next(cat, TagActivity.class);
        // The home item of the action bar is the close, and it finishes the top tag screen.
        funny.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AppHost.until(funny.get()::isFinishing);
        cat.resume();
        // Once resumed, cat finishes as well, which shows the close reaches every stacked tag
        // screen.
        AppHost.until(cat.get()::isFinishing);
        // The recent tags are emptied and Home stays open.
        assertTrue(MyApp.getFluxxan().getState().getRecentlyTags().isEmpty());
        assertFalse(home.get().isFinishing());
    }

    /** Types the query and presses the keyboard's search key. */
    private static void search(SearchActivity screen, String query) {
        EditText field = screen.findViewById(R.id.search_edit);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the query is recorded and the fetch is over, then lets the views catch up.
        AppHost.waitFor(s -> s.getRecentlySearches().contains(query) && !s.getSearchRefetching());
        AppHost.until(() -> true);
    }

    @Test
    public void searchShowsResultsOrNoneAndSearchesRecentQueriesAgain() throws Exception {
        ActivityController<? extends Activity> home = home();
        // Search is opened from Home's options menu item.
        shadowOf(home.get()).clickMenuItem(R.id.action_search);
        SearchActivity screen = AppHost.next(home, SearchActivity.class).get();
        ListView recents = screen.findViewById(R.id.recently_searches);

        // The search key on an empty field searches nothing.
        ((EditText) screen.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.until(() -> true);
        // The search key on an empty field records nothing.
        assertTrue(MyApp.getFluxxan().getState().getRecentlySearches().isEmpty());

        search(screen, "dog");
        RecyclerView results = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.search_feed)).getChildAt(0);
        AppHost.until(() -> results.getChildCount() > 0);
        // The recent searches list is hidden while results show.
        assertEquals(View.GONE, recents.getVisibility());
        List<String> found = MyApp.getFluxxan().getState().getSearchPosts();
        // The results list shows exactly the posts in the state's search results.
        assertEquals(found.size(), results.getAdapter().getItemCount());
        String first = MyApp.getFluxxan().getState().getPosts().get(found.get(0)).getDescription();
        SmallPostView small = AppHost.find(results.findViewHolderForAdapterPosition(0).itemView, SmallPostView.class);
        assertEquals(first, ((TextView) small.findViewById(R.id.post_description)).getText().toString());

        // A small post opens its card in a popup; a second tap while it shows moves the card to a new one.
        small.findViewById(R.id.small_post_thumb).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(first, ((TextView) popup.getContentView().findViewById(R.id.post_description)).getText().toString());
        small.findViewById(R.id.small_post_thumb).performClick();
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(again.isShowing());
        // The second tap reuses the same card view for the new popup.
        assertEquals(popup.getContentView(), again.getContentView());
        // Both popups are dismissed, so none is left showing.
        again.dismiss();
        popup.dismiss();

        // Dismissed, the card stops following the store; shown again, it catches up.
        small.findViewById(R.id.small_post_thumb).performClick();
        CardPostView card = (CardPostView) popup.getContentView();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After 100 ms of looper time the card in the popup is attached.
        assertTrue(card.isAttachedToWindow());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertFalse(card.isAttachedToWindow());
        // The post is pinned while the card is detached, through the same action a tap would send.
        PostActions.getInstance().pin(card.getPost(), AnalyticsParams.PostViewSource.POPUP);
        AppHost.waitFor(s -> s.getPosts().get(card.getPost().getId()).getPinned());
        // The detached card keeps the old icon, so it no longer follows the store.
        assertEquals(R.drawable.icon_pin, AppHost.iconOf(card.findViewById(R.id.btn_pin)));
        small.findViewById(R.id.small_post_thumb).performClick();
        // Shown again, the card catches up to the pin.
        AppHost.until(() -> AppHost.iconOf(card.findViewById(R.id.btn_pin)) == R.drawable.icon_pin_active);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // Bound to another post while the thumb read for the one before is on its way, a small
        // post shows its own thumb once it is there.
        AppState state = MyApp.getFluxxan().getState();
        Post before = state.getPosts().get(found.get(1));
        // Top post 20 is taken as a post whose thumb has not been read yet, which the next check
        // asserts.
        Post next = state.getPosts().get(state.getTopPosts().get(20));
        assertEquals(Post.ThumbStatus.DOWNLOADED, before.getThumbStatus());
        assertEquals(Post.ThumbStatus.NOT_DOWNLOADED, next.getThumbStatus());
        // Both binds happen while this test holds the disk cache's monitor, so the thumb read for
        // before cannot finish between them.
        synchronized (AppHost.diskCache()) {
            small.withPost(before);
            small.withPost(next);
        }
        ImageView thumb = small.findViewById(R.id.small_post_thumb);
        AppHost.waitFor(s -> s.getPosts().get(next.getId()).getThumbStatus() == Post.ThumbStatus.DOWNLOADED);
        // The shown bitmap must be made from the file for next's thumb key, not from before's.
        AppHost.until(() -> shadowOf(((BitmapDrawable) thumb.getDrawable()).getBitmap()).getCreatedFromPath()
                .endsWith(DataManager.getThumbFileKey(next.getId())));
        // The small post is bound back to the first result so it matches the list again.
        small.withPost(MyApp.getFluxxan().getState().getPosts().get(found.get(0)));

        // No result: the text names the query, the video plays, and the call to upload asks to sign in first.
        search(screen, "nothing like this");
        View none = screen.findViewById(R.id.no_search_results);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No results for nothing like this.", ((TextView) screen.findViewById(R.id.no_search_results_txt)).getText().toString());
        // The no-result video plays only after its surfaces are given.
        AppHost.giveSurfaces(none);
        VideoView video = AppHost.find(none, VideoView.class);
        AppHost.until(video::isPlaying);
        // Signed out, the call to upload opens a dialog, dismissed here so the screen can be used
        // again.
        screen.findViewById(R.id.call_to_upload_btn).performClick();
        AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Clear empties the field and lists the recent searches, newest first; a tap searches again.
        screen.findViewById(R.id.clear_search_btn).performClick();
        AppHost.until(() -> true);
        assertEquals("", ((EditText) screen.findViewById(R.id.search_edit)).getText().toString());
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(View.VISIBLE, recents.getVisibility());
        // Newest first: the no-result query is above dog.
        assertEquals(Arrays.asList("nothing like this", "dog"), items(recents));
        // Item 1 is "dog".
        shadowOf(recents).performItemClick(1);
        // The state's recent searches grow to three while the shown list keeps two with dog moved
        // first, so the list shows each query once.
        AppHost.waitFor(s -> s.getRecentlySearches().size() == 3 && !s.getSearchRefetching());
        AppHost.until(() -> results.getChildCount() > 0 && recents.getVisibility() == View.GONE);
        assertEquals("dog", ((EditText) screen.findViewById(R.id.search_edit)).getText().toString());
        // Searching dog again gives the same results as the first time.
        assertEquals(found, MyApp.getFluxxan().getState().getSearchPosts());
        assertEquals(Arrays.asList("dog", "nothing like this"), items(recents));

        // Back leaves the search, its results cleared.
        screen.onBackPressed();
        // Back finishes the screen at once and empties the search results in the state.
        assertTrue(screen.isFinishing());
        assertTrue(MyApp.getFluxxan().getState().getSearchPosts().isEmpty());
    }

    @Test
    public void profileShowsPinnedAndSentPostsOrWhatToDoWhenThereAreNone() throws Exception {
        ActivityController<? extends Activity> home = home();
        // Profile's suggestion needs the top posts, so their load is awaited first.
        AppState state = AppHost.waitFor(s -> !s.getTopPosts().isEmpty());
        home.get().findViewById(R.id.action_profile).performClick();
        ActivityController<ProfileActivity> profile = AppHost.next(home, ProfileActivity.class);
        assertEquals("Profile", profile.get().getSupportActionBar().getTitle());

        // No pins: the top post is suggested on a card, and pinning it starts and ends the pin onboarding.
        View pager = profile.get().findViewById(R.id.viewpager);
        PinnedProfileFeedView pinned = AppHost.find(pager, PinnedProfileFeedView.class);
        EmptyPinnedProfileFeedView suggestion = AppHost.find(pinned, EmptyPinnedProfileFeedView.class);
        String top = state.getPosts().get(state.getTopPosts().get(0)).getDescription();
        assertEquals(top, ((TextView) suggestion.findViewById(R.id.post_description)).getText().toString());
        suggestion.findViewById(R.id.btn_pin).performClick();
        // Pinning the suggested post runs the pin onboarding to FINISHED and makes that post the
        // only pinned one.
        state = AppHost.waitFor(s -> s.getOnboardingAtPin() == AppState.OnboardingAtPin.FINISHED);
        assertEquals(Arrays.asList(state.getTopPosts().get(0)), state.getPinnedPosts());
        AppHost.until(() -> AppHost.find(pinned, SmallPostView.class) != null);
        assertNull(AppHost.find(pinned, EmptyPinnedProfileFeedView.class));
        assertEquals(top, ((TextView) AppHost.find(pinned, SmallPostView.class).findViewById(R.id.post_description)).getText().toString());

        // No sent posts: a call to upload, and no upload button over the feed.
        AppHost.find(profile.get().findViewById(R.id.feed_tabs), TabLayout.class).getTabAt(1).select();
        AppHost.waitFor(s -> s.getSelectedProfileFeed() == AppState.ProfileFeed.SENT);
        SentProfileFeedView sent = AppHost.find(pager, SentProfileFeedView.class);
        assertNotNull(AppHost.find(sent, EmptySentProfileFeedView.class).findViewById(R.id.call_to_upload_btn));
        // With no sent posts, the upload button over the feed is gone.
        assertEquals(View.GONE, profile.get().findViewById(R.id.btn_upload).getVisibility());

        // With sent posts saved, the app opens Sent on them, in their order, with the upload button.
        List<String> sentIds = Arrays.asList(state.getTopPosts().get(2), state.getTopPosts().get(1));
        // The app is restarted on the current state saved as JSON, with the sent posts added.
        AppHost.restartOn(ImmutableAppState.copyOf(MyApp.getFluxxan().getState()).withSentPosts(sentIds).toJson());
        home = AppHost.launch();
        home.get().findViewById(R.id.action_profile).performClick();
        profile = AppHost.next(home, ProfileActivity.class);
        sent = AppHost.find(profile.get().findViewById(R.id.viewpager), SentProfileFeedView.class);
        RecyclerView grid = (RecyclerView) sent.getChildAt(0);
        // Exactly the two sent posts are shown.
        AppHost.until(() -> grid.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals(state.getPosts().get(sentIds.get(i)).getDescription(), ((TextView) grid.findViewHolderForAdapterPosition(i)
                    .itemView.findViewById(R.id.post_description)).getText().toString());
        }
        assertNull(AppHost.find(sent, EmptySentProfileFeedView.class));
        // With sent posts, the empty view is gone and the upload button shows.
        assertEquals(View.VISIBLE, profile.get().findViewById(R.id.btn_upload).getVisibility());
    }

    /**
     * Reads the adapter's items in order, so off-screen rows count too.
     */
    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }
}
