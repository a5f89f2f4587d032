/*
 * Launches the home activity under Robolectric with storage mounted, and checks its views against
 * the AppState held by MyApp.getFluxxan(). Each test taps views or menu items, then waits with
 * AppHost.until for a view condition or AppHost.waitFor for a state condition, because loading and
 * rendering finish later. Started intents are read from the activity's shadow. Other apps are made
 * resolvable by registering intent filters with the shadow package manager. Screens opened from
 * the bottom bar are built as separate controllers while Home is paused and stopped, and Home is
 * restarted once they finish.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import br.com.sellara.funnyshare.actions.MessageActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.ExploreActivity;
import br.com.sellara.funnyshare.ui.ProfileActivity;
import br.com.sellara.funnyshare.ui.SearchActivity;
import br.com.sellara.funnyshare.ui.views.ads.FeedAdView;
import br.com.sellara.funnyshare.ui.views.feed.home.FreshHomeFeedView;
import br.com.sellara.funnyshare.ui.views.feed.home.TopHomeFeedView;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;
import br.com.sellara.funnyshare.ui.views.post.player.VideoPlayerView;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's Home screen: its feeds, bottom bar, menu, message bar and rate dialog. */
public class HomeScreenTest extends AppTestCase {

    @Test
    public void topAndFreshTabsShowTheirFeedsAsCardsWithAdsAndTheUploadButton() throws Exception {
        Activity home = launchHome().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_upload).getVisibility());

        // Waits for the first top page of 24 posts before any card is inspected.
        AppState state = AppHost.waitFor(s -> s.getTopPosts().size() == 24);
        RecyclerView top = feed(home, TopHomeFeedView.class);
        Post first = state.getPosts().get(state.getTopPosts().get(0));
        CardPostView card = firstCard(top, first);
        assertEquals(first.getLikes() + " likes", text(card, R.id.post_likes));
        assertFalse(text(card, R.id.post_date).isEmpty());
        // The tag chips must show the post's tags as text, in the same order and number.
        ViewGroup chips = card.findViewById(R.id.tags);
        String[] tags = new String[chips.getChildCount()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = ((TextView) chips.getChildAt(i)).getText().toString();
        }
        assertEquals(Arrays.asList(first.getTags()), Arrays.asList(tags));
        // The card's player view is a video player and is shown on screen.
        assertTrue(card.findViewById(R.id.player) instanceof VideoPlayerView);
        assertTrue(card.findViewById(R.id.player).isShown());

        // The third slot of a feed is an ad from the ads stand-in.
        top.scrollToPosition(2);
        // scrollToPosition only requests a layout, so the holder for slot 2 is awaited before it
        // is read.
        AppHost.until(() -> top.findViewHolderForAdapterPosition(2) != null);
        View ad = top.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(ad instanceof FeedAdView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The headline has the form "App ad" or "Content ad" followed by a number.
        assertTrue(text(ad, R.id.ad_headline).matches("(App|Content) ad \\d+"));

        // A tap on Fresh shows the newest posts; a tap on Top goes back.
        TabLayout tabs = (TabLayout) ((ViewGroup) home.findViewById(R.id.feed_tabs)).getChildAt(0);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Both the selection and the loaded fresh page are awaited, since the tab switch and the
        // fetch finish separately.
        state = AppHost.waitFor(s -> s.getSelectedHomeFeed() == AppState.HomeFeed.FRESH && s.getFreshPosts().size() == 24);
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // The returned card is unused; the call waits until the Fresh feed's first card shows the
        // newest post.
        firstCard(feed(home, FreshHomeFeedView.class), state.getPosts().get(state.getFreshPosts().get(0)));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        AppHost.waitFor(s -> s.getSelectedHomeFeed() == AppState.HomeFeed.TOP);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void cardDatesAreDaysOfTheDevicesZone() throws Exception {
        // The default zone is saved here and restored in finally, so later tests run in the zone
        // they started with.
        TimeZone zone = TimeZone.getDefault();
        // The first top post is from 17:35 UTC on June 17, 2017: 21:35 the same day in Dubai.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dubai"));
        try {
            Activity home = launchHome().get();
            AppState state = AppHost.waitFor(s -> s.getTopPosts().size() == 24);
            CardPostView card = firstCard(feed(home, TopHomeFeedView.class), state.getPosts().get(state.getTopPosts().get(0)));
            assertEquals("June 17, 2017", text(card, R.id.post_date));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndAPullReloadsTheFirst() throws Exception {
        Activity home = launchHome().get();
        AppState state = AppHost.waitFor(s -> s.getTopPosts().size() == 24);
        RecyclerView top = feed(home, TopHomeFeedView.class);
        firstCard(top, state.getPosts().get(state.getTopPosts().get(0)));

        // Scrolling to the last adapter item triggers the next page; the wait needs both 48 posts
        // in the store and the adapter grown past 48 items.
        top.scrollToPosition(top.getAdapter().getItemCount() - 1);
        AppHost.until(() -> MyApp.getFluxxan().getState().getTopPosts().size() == 48
                && top.getAdapter().getItemCount() > 48);

        SwipeRefreshLayout refresh = home.findViewById(R.id.refresh_container);
        AppHost.pull(refresh);
        // The pull sets the refetching flag at once, so it can be checked without waiting.
        assertTrue(MyApp.getFluxxan().getState().getTopRefetching());
        // Below 30 adapter items means the list is back to a single page, and the spinner must
        // also have stopped.
        AppHost.until(() -> !MyApp.getFluxxan().getState().getTopRefetching() && !refresh.isRefreshing()
                && top.getAdapter().getItemCount() < 30);
        assertEquals(24, MyApp.getFluxxan().getState().getTopPosts().size());
    }

    @Test
    public void bottomBarOpensExploreAndProfileAndBackReturnsHomeThenCloses() throws Exception {
        ActivityController<? extends Activity> home = launchHome();

        // Three round trips follow: Explore left through its Home item, Profile through Back, and
        // Explore through Back.
        ActivityController<?> explore = open(home, R.id.action_explore, ExploreActivity.class);
        explore.get().findViewById(R.id.bottom_navigation_view).findViewById(R.id.action_home).performClick();
        backHome(home, explore);

        ActivityController<?> profile = open(home, R.id.action_profile, ProfileActivity.class);
        profile.get().onBackPressed();
        backHome(home, profile);

        explore = open(home, R.id.action_explore, ExploreActivity.class);
        explore.get().onBackPressed();
        backHome(home, explore);

        // With no other screen over it, Back on Home finishes the activity.
        home.get().onBackPressed();
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void menuOpensSearchSocialLinksStoreAndFeedback() throws Exception {
        // checkActivities(true) makes startActivity fail when no activity resolves the intent, so
        // each answer call below decides which links can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A browser answers https links and a store answers market links; no mail app is
        // registered yet.
        answer("com.browser", Intent.ACTION_VIEW, "https");
        answer("com.store", Intent.ACTION_VIEW, "market");
        Activity home = launchHome().get();

        shadowOf(home).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        shadowOf(home).clickMenuItem(R.id.action_social);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View social = popup.getContentView();
        // The three arrays run in parallel: index i pairs a social box with the user text it shows
        // and the path its link ends with.
        int[] boxes = {R.id.facebook_box, R.id.twitter_box, R.id.instagram_box, R.id.pinterest_box};
        String[] users = {"Gifit on Facebook", "@gifit", "@gifit", "Gifit on Pinterest"};
        String[] links = {"facebook", "twitter", "instagram", "pinterest"};
        for (int i = 0; i < boxes.length; i++) {
            View box = social.findViewById(boxes[i]);
            assertEquals(users[i], text(box, R.id.social_box_user));
            box.performClick();
            // Each box click must start a VIEW intent; nextStarted consumes it, so the next loop
            // pass sees only its own intent.
            Intent link = nextStarted(home);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://example.com/gifit/" + links[i], link.getDataString());
        }
        social.findViewById(R.id.social_close).performClick();
        assertFalse(popup.isShowing());

        // With the Facebook app installed, its box opens the page in the app.
        answer("com.facebook.katana", Intent.ACTION_VIEW, "fb");
        shadowOf(home).clickMenuItem(R.id.action_social);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.facebook_box).performClick();
        assertEquals("fb://page/100000000000000", nextStarted(home).getDataString());

        // The rate item opens the store page for this app's own package.
        shadowOf(home).clickMenuItem(R.id.action_rate);
        Intent store = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());

        // No mail app: the message bar names the address to write to.
        shadowOf(home).clickMenuItem(R.id.action_feedback);
        TextView message = home.findViewById(R.id.message_view_text);
        AppHost.until(() -> message.isShown());
        assertEquals("No mail app found. Write to feedback@example.com.", message.getText().toString());
        // Without a mail app, no activity is started at all.
        assertNull(shadowOf(home).getNextStartedActivity());

        answer("com.mail", Intent.ACTION_SENDTO, "mailto");
        shadowOf(home).clickMenuItem(R.id.action_feedback);
        Intent mail = nextStarted(home);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        // The mail subject starts with a fixed prefix followed by more text.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Send feedback #"));
    }

    @Test
    public void messageBarShowsMessagesInTheirColoursAndATransientOneForFiveSeconds() throws Exception {
        Activity home = launchHome().get();
        View bar = home.findViewById(R.id.message_view_box);
        TextView text = home.findViewById(R.id.message_view_text);
        assertEquals(View.GONE, bar.getVisibility());

        MessageActions.getInstance().sendInfo("Loading");
        showsMessage(bar, text, "Loading", R.color.infoYellow);
        MessageActions.getInstance().sendSuccess("Done");
        showsMessage(bar, text, "Done", R.color.successGreen);
        // Timing starts once the success message is seen; the bar must then stay for at least 4500
        // ms before it hides.
        long shown = System.currentTimeMillis();
        AppHost.until(() -> bar.getVisibility() == View.GONE);
        assertTrue(System.currentTimeMillis() - shown >= 4500);

        // A fixed warning has no timer: it stays until unfixed.
        MessageActions.getInstance().fixWarning("Feed unavailable");
        showsMessage(bar, text, "Feed unavailable", R.color.warningRed);
        // Unfixing the warning is what hides the bar.
        MessageActions.getInstance().unfixMsg();
        AppHost.until(() -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void rateDialogComesAfterTwoOpensAndAPinThenAfterFourMoreAndOpensTheStore() throws Exception {
        ActivityController<? extends Activity> home = launchHome();
        // After one launch with mounted storage, the rate trigger's score is already 2.
        assertEquals(2, MyApp.getFluxxan().getState().getRateTrigger().getScore());
        assertNull(ShadowDialog.getLatestDialog());

        // A pin at this score brings the rate dialog; the negative button closes it without
        // starting any activity.
        pinFirstCard(home.get());
        AlertDialog dialog = rateDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.until(() -> !dialog.isShowing());
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        // Shown once: another pin asks nothing until four more opens.
        home.pause().stop().destroy();
        // Three restarts, then a launch, with Home destroyed first so each launch builds a new
        // activity.
        for (int i = 0; i < 3; i++) {
            AppHost.restart();
        }
        home = AppHost.launch();
        pinFirstCard(home.get());
        // The latest dialog is still the one dismissed earlier, so this pin raised no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        home.pause().stop().destroy();
        // One more restart and launch, and the next pin shows the dialog again.
        AppHost.restart();
        home = AppHost.launch();
        pinFirstCard(home.get());
        AlertDialog again = rateDialog();
        // The positive button opens the store page and mutes the trigger, so it will not ask
        // again.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted(home.get());
        assertEquals("market://details?id=" + home.get().getPackageName(), store.getDataString());
        AppHost.until(() -> !again.isShowing());
        assertTrue(MyApp.getFluxxan().getState().getRateTrigger().getMuted());
    }

    /**
     * Storage is mounted before the launch so the app starts with it available.
     */
    private static ActivityController<? extends Activity> launchHome() throws Exception {
        AppHost.mountStorage();
        return AppHost.launch();
    }

    /**
     * Finds the feed view of the given type inside the pager, then the RecyclerView inside that
     * feed.
     */
    private static RecyclerView feed(Activity home, Class<? extends View> type) {
        return AppHost.find(AppHost.find(home.findViewById(R.id.viewpager), type), RecyclerView.class);
    }

    /** Waits until the feed's first card shows the post, and returns the card. */
    private static CardPostView firstCard(RecyclerView feed, Post post) {
        // Both checks are needed: the first child may be an ad or an older card that has not yet
        // been rebound to this post.
        AppHost.until(() -> feed.getChildAt(0) instanceof CardPostView
                && text(feed.getChildAt(0), R.id.post_description).equals(post.getDescription()));
        return (CardPostView) feed.getChildAt(0);
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * peek waits without consuming; get then removes the intent, so each call returns a started
     * intent only once.
     */
    private static Intent nextStarted(Activity activity) {
        AppHost.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A tap on the bottom bar item, then the system starting the screen asked for over Home. */
    private static ActivityController<?> open(ActivityController<? extends Activity> home, int item,
                                              Class<? extends Activity> screen) {
        // The tap must start the expected screen by class name before that screen is built.
        home.get().findViewById(R.id.bottom_navigation_view).findViewById(item).performClick();
        Intent intent = nextStarted(home.get());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Home is paused and stopped as the system would do when another screen covers it, then
        // the screen is built from the very intent Home sent.
        home.pause().stop();
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The screen finishes on its way back to Home, which the system then shows again. */
    private static void backHome(ActivityController<? extends Activity> home, ActivityController<?> screen) {
        // Returning Home must finish the screen and leave HOME as the selected section in the
        // state.
        AppHost.until(() -> screen.get().isFinishing());
        assertEquals(AppState.Section.HOME, MyApp.getFluxxan().getState().getSelectedSection());
        screen.pause().stop().destroy();
        // Restarting Home stands in for the system showing it again; its bottom bar must then have
        // Home selected.
        home.restart().resume();
        assertFalse(home.get().isFinishing());
        assertEquals(R.id.action_home,
                ((BottomNavigationView) home.get().findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
    }

    /** Registers an app whose activity answers the action on the scheme, as an installed one would. */
    private static void answer(String pkg, String action, String scheme) {
        // The component is named after the package with ".Main" appended, which is enough for it
        // to resolve.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // Activities started with an implicit intent must declare the default category, or the
        // filter would not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity is registered first and its filter is added after.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static void showsMessage(View bar, TextView text, String message, int colour) {
        // Waits for the text first, then requires the bar to be visible with a ColorDrawable
        // background of the given colour resource.
        AppHost.until(() -> text.getText().toString().equals(message));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(ContextCompat.getColor(bar.getContext(), colour), ((ColorDrawable) bar.getBackground()).getColor());
    }

    /** Taps the first card's pin until its post is pinned (a pinned one is unpinned first). */
    private static void pinFirstCard(Activity home) {
        // The first top post is read from the state to know whether it starts out pinned.
        AppState state = AppHost.waitFor(s -> s.getTopPosts().size() == 24);
        Post post = state.getPosts().get(state.getTopPosts().get(0));
        View pin = firstCard(feed(home, TopHomeFeedView.class), post).findViewById(R.id.btn_pin);
        // An already pinned post is unpinned first, so the final tap is always a pin and can
        // trigger the rate dialog.
        if (post.getPinned()) {
            pin.performClick();
            AppHost.waitFor(s -> !s.getPosts().get(post.getId()).getPinned());
        }
        pin.performClick();
        AppHost.waitFor(s -> s.getPosts().get(post.getId()).getPinned());
    }

    private static AlertDialog rateDialog() {
        // Waits for an AlertDialog that is actually showing, not just the latest dialog created.
        AppHost.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
