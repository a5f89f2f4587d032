/*
 * Drives the first card of Home's feed through taps and checks what each tap does to the player,
 * to the server's counts, to the app's state store (read through MyApp.getFluxxan()) and to the
 * activities started. Each test starts with firstCard, which resets the ads helper, mounts
 * storage, launches the app and waits until the first card is ready. That leaves Home in mHome,
 * where the helpers look for fragments and messages. Other apps are faked by registering intent
 * filters with answer, and started intents are taken one at a time with nextStarted. Analytics
 * events are counted from the log lines under the FirebaseAnalytics tag.
 */
package br.com.sellara.funnyshare;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.ProfileActivity;
import br.com.sellara.funnyshare.ui.TagActivity;
import br.com.sellara.funnyshare.ui.helpers.AdsHelper;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;
import br.com.sellara.funnyshare.ui.views.dialogs.RwPermissionDialog;
import br.com.sellara.funnyshare.ui.views.feed.profile.PinnedProfileFeedView;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;
import br.com.sellara.funnyshare.ui.views.post.SmallPostView;
import br.com.sellara.funnyshare.ui.views.post.player.VideoView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

/** A card of Home's feed, tapped as a person would: player, like, pin, tags, share, save, extras. */
public class CardTest extends AppTestCase {

    /**
     * Set by firstCard; fragment, sharedIntent and file read it, so they only work after firstCard
     * has run in the same test.
     */
    private Activity mHome;

    /** Starts the app and returns Home's first card once its file is there (its bottom bar shows). */
    private CardPostView firstCard() throws Exception {
        // A new process has a new ads helper; this JVM's would keep the last test's loaded ad.
        AdsHelper.setInstance(null);
        AppHost.mountStorage();
        // launch() hands back a controller, and get() on it is the running Home activity, kept in
        // mHome.
        mHome = AppHost.launch().get();
        View root = mHome.getWindow().getDecorView();
        // Waits rather than looking once, because the card can be in the tree before its file is
        // there; only its bottom bar being shown marks it ready.
        AppHost.until(() -> {
            CardPostView card = AppHost.find(root, CardPostView.class);
            return card != null && card.findViewById(R.id.bottom_box_bar).isShown();
        });
        // The card is searched for again, because the one found inside the lambda cannot be
        // returned out of it.
        return AppHost.find(root, CardPostView.class);
    }

    /**
     * Counts GIF_VIEW events for one post by matching the logged text. The "}" after the id makes
     * the id the last parameter and stops prefix matches, so id "4" does not count a line holding
     * "POST_ID=45}".
     */
    private static long views(String id) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith("logEvent: GIF_VIEW {") && log.msg.contains("POST_ID=" + id + "}"))
                .count();
    }

    private Fragment fragment(String tag) {
        return ((FragmentActivity) mHome).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns and gives null when none
     * is left. Each call therefore sees a newer start, and the until loops poll it until one
     * arrives.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Registers a made-up activity that answers action with the filter's data rules, so implicit
     * intents for it resolve. CATEGORY_DEFAULT is needed because startActivity adds that category
     * to implicit intents, and a filter without it would not match. For ACTION_SEND the package
     * becomes "com.example.android.intent.action.SEND".
     */
    private static void answer(String action, IntentFilter filter) {
        ComponentName app = new ComponentName("com.example." + action, "com.example." + action + ".Main");
        filter.addAction(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /**
     * Clicking the extras button shows a popup menu; Robolectric's latest popup is that menu.
     */
    private static PopupMenu extras(CardPostView card) {
        card.findViewById(R.id.btn_extra).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Calls the menu's click listener directly with the item, as a tap on it would, so the menu
     * never has to be laid out.
     */
    private static void choose(PopupMenu menu, int item) {
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void tapPausesAndRestartPlaysFromTheStart() throws Exception {
        CardPostView card = firstCard();
        AppHost.giveSurfaces(card);
        VideoView video = AppHost.find(card, VideoView.class);
        // Playback starts only after giveSurfaces has handed the player its surfaces.
        AppHost.until(video::isPlaying);
        // Runs the main looper 500 ms ahead so the position has moved, which the check of paused
        // >= 500 relies on.
        ShadowLooper.idleMainLooper(500, MILLISECONDS);

        // A tap on the player pauses it and shows the restart button, which the next line waits
        // for.
        card.findViewById(R.id.player).performClick();
        View restart = card.findViewById(R.id.btn_restart);
        AppHost.until(restart::isShown);
        assertFalse(video.isPlaying());
        int paused = video.getCurrentPosition();
        assertTrue(paused >= 500);

        restart.performClick();
        AppHost.until(() -> !restart.isShown());
        assertTrue(video.isPlaying());
        // After a restart the position must be lower than where it paused, e.g. under 500 if it
        // paused at 500, which shows it went back to the start.
        assertTrue(video.getCurrentPosition() < paused);
    }

    @Test
    public void likeSignedOutSignsInWithGoogleThenLikesAndASecondTapTakesItBack() throws Exception {
        CardPostView card = firstCard();
        Post post = card.getPost();
        // The server's count before the tap, compared with after the like (+1) and after the
        // unlike (back to it).
        int likes = sServer.likes(post.getId());
        View icon = card.findViewById(R.id.img_like);
        TextView count = card.findViewById(R.id.post_likes);
        assertEquals(R.drawable.icon_like, AppHost.iconOf(icon));
        assertEquals(mHome.getString(R.string.many_likes_text, post.getLikes()), count.getText().toString());

        card.findViewById(R.id.btn_like).performClick();
        // Signed out, the like tap opens the sign-in dialog with the like call to action, and the
        // helper completes the Google sign-in there.
        Dialog dialog = AppHost.signInWithGoogle(mHome, R.string.sign_in_call_to_like_action);

        // Three things must all hold together: the server counted the like, the dialog closed, and
        // the icon switched to active.
        AppHost.until(() -> sServer.likes(post.getId()) == likes + 1 && !dialog.isShowing()
                && AppHost.iconOf(icon) == R.drawable.icon_like_active);
        // post was read before the like, so its getLikes() is the old count; with 7 likes the text
        // must show the text for 8.
        assertEquals(mHome.getString(R.string.many_likes_text, post.getLikes() + 1), count.getText().toString());

        // Signed in, a tap takes the like back at once.
        card.findViewById(R.id.btn_like).performClick();
        AppHost.until(() -> sServer.likes(post.getId()) == likes && AppHost.iconOf(icon) == R.drawable.icon_like);
        assertEquals(mHome.getString(R.string.many_likes_text, post.getLikes()), count.getText().toString());
    }

    @Test
    public void pinSwitchesItsIconShowsTheInterstitialAndListsThePostInProfilePinned() throws Exception {
        CardPostView card = firstCard();
        String id = card.getPost().getId();
        // The impression count before the pin; the pin must add exactly one, the interstitial's.
        int impressions = MyApp.getFluxxan().getState().getAdsImpressions();
        View pin = card.findViewById(R.id.btn_pin);
        assertEquals(R.drawable.icon_pin, AppHost.iconOf(pin));

        pin.performClick();
        AppHost.until(() -> AppHost.iconOf(pin) == R.drawable.icon_pin_active
                && MyApp.getFluxxan().getState().getAdsImpressions() == impressions + 1);

        BottomNavigationView bar = mHome.findViewById(R.id.bottom_navigation_view);
        bar.findViewById(R.id.action_profile).performClick();
        // One-element array so the lambda can hand the started intent out of the wait.
        Intent[] started = new Intent[1];
        AppHost.until(() -> (started[0] = nextStarted()) != null);
        assertEquals(ProfileActivity.class.getName(), started[0].getComponent().getClassName());
        // Robolectric only records the start, so the profile screen is built from that intent and
        // set up here.
        Activity profile = Robolectric.buildActivity(ProfileActivity.class, started[0]).setup().get();
        View root = profile.getWindow().getDecorView();
        // Passes once the pinned feed exists and its first small post is the pinned one; only the
        // first SmallPostView found is checked.
        AppHost.until(() -> {
            PinnedProfileFeedView pinned = AppHost.find(root, PinnedProfileFeedView.class);
            SmallPostView shown = pinned == null ? null : AppHost.find(pinned, SmallPostView.class);
            return shown != null && shown.getPost().getId().equals(id);
        });
    }

    @Test
    public void tagChipOpensTheTagScreenForThatTag() throws Exception {
        CardPostView card = firstCard();
        ViewGroup tags = card.findViewById(R.id.tags);
        // Index 1 is used, so the wait needs at least two chips.
        AppHost.until(() -> tags.getChildCount() > 1);
        View chip = tags.getChildAt(1);
        // The chip's view tag carries the tag's text, which must be the post's second tag.
        String tag = (String) chip.getTag();
        assertEquals(card.getPost().getTags()[1], tag);

        chip.performClick();
        Intent[] started = new Intent[1];
        AppHost.until(() -> (started[0] = nextStarted()) != null);
        assertEquals(TagActivity.class.getName(), started[0].getComponent().getClassName());
        // Opening the tag screen leaves that tag as the only entry in the recent tags.
        assertEquals(Collections.singletonList(tag), MyApp.getFluxxan().getState().getRecentlyTags());
    }

    @Test
    public void shareSendsThePostFileThroughAChooserWithOrWithoutItsTitle() throws Exception {
        IntentFilter any = new IntentFilter();
        any.addDataType("*/*");
        answer(Intent.ACTION_SEND, any);
        CardPostView card = firstCard();
        Post post = card.getPost();

        card.findViewById(R.id.btn_share).performClick();
        Intent shared = sharedIntent();
        // A plain share puts the post's description in EXTRA_TEXT.
        assertEquals(post.getDescription(), shared.getStringExtra(Intent.EXTRA_TEXT));

        // The extras menu's share without title sends the same file but no EXTRA_TEXT.
        choose(extras(card), R.id.action_share_without_title);
        shared = sharedIntent();
        assertNull(shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The next chooser started, and what it shares: the post's cached file through the app's provider. */
    private Intent sharedIntent() throws Exception {
        Intent[] started = new Intent[1];
        AppHost.until(() -> (started[0] = nextStarted()) != null);
        // The share is wrapped in a chooser, and the real ACTION_SEND intent rides in its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        Intent shared = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("br.com.sellara.giffunnyshare.gifitfileprovider", stream.getAuthority());
        // Reads the shared URI through the content resolver and compares it byte for byte with the
        // file the server served; try-with-resources closes the stream even when the assertion
        // fails.
        try (InputStream in = mHome.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apiserver/post.mp4")), in.readAllBytes());
        }
        return shared;
    }

    @Test
    public void saveAsksForStorageThenCopiesThePostToTheGallery() throws Exception {
        CardPostView card = firstCard();
        card.findViewById(R.id.btn_save_to_gallery).performClick();
        // The save first asks for storage through this dialog fragment, found by its tag.
        AppHost.until(() -> fragment(RwPermissionDialog.RW_PERMISSION_DIALOG_TAG) instanceof RwPermissionDialog);
        AppHost.grantStorage(mHome);
        File gallery = new File(Environment.getExternalStorageDirectory(), "Gifit");
        AppHost.until(() -> AppHost.message(mHome).equals(mHome.getString(R.string.save_gallery_successful)));
        // After the permission is granted and the save succeeds, the dialog fragment is gone.
        assertNull(fragment(RwPermissionDialog.RW_PERMISSION_DIALOG_TAG));
        File[] saved = gallery.listFiles();
        // Exactly one file must be in the gallery folder, so a second copy or a leftover file
        // would fail the test.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apiserver/post.mp4")), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void saveStillAsksForStorageAfterAnAskFromAClosedScreen() throws Exception {
        CardPostView card = firstCard();
        // A screen that is gone asks for storage, as a late call to upload from it would.
        SystemHelper.getInstance().openGallery((FragmentActivity) AppHost.launch().destroy().get());
        AppHost.until(() -> AppHost.message(mHome).equals(mHome.getString(R.string.error_read_sdcard_permission)));

        // The failed ask from the closed screen must not block later asks: saving still shows the
        // dialog and succeeds once granted.
        card.findViewById(R.id.btn_save_to_gallery).performClick();
        AppHost.until(() -> fragment(RwPermissionDialog.RW_PERMISSION_DIALOG_TAG) instanceof RwPermissionDialog);
        AppHost.grantStorage(mHome);
        AppHost.until(() -> AppHost.message(mHome).equals(mHome.getString(R.string.save_gallery_successful)));
    }

    @Test
    public void aCardBoundToAnotherPostWhileItsFileIsReadPlaysTheNewPost() throws Exception {
        CardPostView card = firstCard();
        AppHost.giveSurfaces(card);
        AppState state = MyApp.getFluxxan().getState();
        // Top posts 10 and 11 are used as two posts, one downloaded (before) and one not (next).
        String before = state.getTopPosts().get(10);
        Post next = state.getPosts().get(state.getTopPosts().get(11));
        PostActions.getInstance().startPostDownload(state.getPosts().get(before));
        // waitFor gives back the state once the condition holds, so state now has before as
        // LOOPING.
        state = AppHost.waitFor(s -> s.getPosts().get(before).getStatus() == Post.Status.LOOPING);
        assertEquals(Post.Status.NOT_DOWNLOADED, next.getStatus());
        List<DataSource> opened = new CopyOnWriteArrayList<>();
        // Records every data source the media player opens, each reported as 1000 ms long and
        // prepared with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });

        // Both posts are bound back to back while this test holds the disk cache's monitor. Any
        // cache work that locks the same object can only go on after the card already shows next.
        synchronized (AppHost.diskCache()) {
            card.withPost(state.getPosts().get(before));
            card.withPost(next);
        }
        AppHost.waitFor(s -> s.getPosts().get(next.getId()).getStatus() == Post.Status.LOOPING);
        // The new post's file must be opened, and the previous post's file never.
        AppHost.until(() -> opened.contains(file(next.getId())));
        assertFalse(opened.contains(file(before)));
    }

    private DataSource file(String postId) {
        // Builds the data source for the path DataManager gives for the post's file, so it
        // compares equal to what the player opened.
        return DataSource.toDataSource(mHome, Uri.parse(DataManager.getInstance().readPostFile(postId)));
    }

    @Test
    public void reportWarnsWithoutAMailAppAndOpensAnEmailWithOne() throws Exception {
        // With checkActivities on, starting an intent that nothing answers throws
        // ActivityNotFoundException instead of being recorded. The first report shows the
        // no-mail-app message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CardPostView card = firstCard();
        choose(extras(card), R.id.action_report);
        AppHost.until(() -> AppHost.message(mHome).equals(mHome.getString(R.string.error_no_mail_app,
                mHome.getString(R.string.app_email))));

        IntentFilter mail = new IntentFilter();
        mail.addDataScheme("mailto");
        // After a mailto handler is registered, the same menu choice starts the email intent,
        // which is read at once without waiting.
        answer(Intent.ACTION_SENDTO, mail);
        choose(extras(card), R.id.action_report);
        Intent email = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + mHome.getString(R.string.app_email), email.getDataString());
        // The subject holds the post's id through the report title format.
        assertEquals(mHome.getString(R.string.report_mail_title, card.getPost().getId()),
                email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void firstLoopOfTheVideoReportsOnePostView() throws Exception {
        CardPostView card = firstCard();
        String id = card.getPost().getId();
        AppHost.giveSurfaces(card);
        VideoView video = AppHost.find(card, VideoView.class);
        AppHost.until(video::isPlaying);

        // Two loops of the one-second video: the first reports the view, the second nothing more.
        ShadowLooper.idleMainLooper(2100, MILLISECONDS);
        AppHost.until(() -> views(id) > 0);
        // Exactly one view for the post, although the video looped twice.
        assertEquals(1, views(id));
    }
}
