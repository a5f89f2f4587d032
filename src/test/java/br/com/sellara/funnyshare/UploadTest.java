/*
 * Drives uploads through the UI as a user would, with the system picker, the category screen and
 * Google sign-in answered by the test. The first test goes from Home's upload button through
 * sign-in, storage permission and picker to UploadActivity. There it fills the title, category and
 * tags, sends, and checks Profile's Sent tab and the server's newest post. The second test checks
 * refusals for size, tags, a vanished file and missing parts, and cancelling by back and by the
 * close icon. pick, addTag, chips and send wrap the repeated screen steps, and newestOnServer
 * reads the server's fresh feed directly to see what arrived.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.PickCategoryActivity;
import br.com.sellara.funnyshare.ui.ProfileActivity;
import br.com.sellara.funnyshare.ui.SearchActivity;
import br.com.sellara.funnyshare.ui.UploadActivity;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;
import br.com.sellara.funnyshare.ui.views.feed.profile.EmptySentProfileFeedView;
import br.com.sellara.funnyshare.ui.views.feed.profile.SentProfileFeedView;
import br.com.sellara.funnyshare.ui.views.generic.TestDrawable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** Upload, from an upload button to the new post in Profile's Sent tab, driven as a person would. */
public class UploadTest extends AppTestCase {

    /**
     * The raw bytes of the loader_g drawable serve both as the picked GIF and as the expected
     * content of the file the server stores.
     */
    private static byte[] gif() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.loader_g)) {
            return in.readAllBytes();
        }
    }

    /** A file of the given length, as the picker hands over a document from storage. */
    private static Uri fileOf(String name, long length) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its exact size without the test writing any content.
            out.setLength(length);
        }
        return Uri.fromFile(file);
    }

    /** Answers the system picker the screen opened with the document. */
    private static void pick(Activity screen, Uri document) {
        // A one-element array lets the polling lambda store the request it finds, since a lambda
        // cannot assign a local variable.
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        AppHost.until(() -> (picker[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(SystemHelper.PICK_FROM_GALLERY, picker[0].requestCode);
        // The same intent is also taken off the started-activity queue, so a later peek sees the
        // screen opened after the pick, not the picker.
        assertEquals(picker[0].intent, shadowOf(screen).getNextStartedActivity());
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker[0].intent.getAction());
        // containsAll lets the picker offer more types than GIF and MP4.
        assertTrue(Arrays.asList(picker[0].intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).containsAll(
                Arrays.asList("image/gif", "video/mp4")));
        shadowOf(screen).receiveResult(picker[0].intent, Activity.RESULT_OK, new Intent().setData(document));
    }

    /**
     * The final wait has a condition that already holds, so it ends at its first check; it only
     * lets AppHost.until run once after the click.
     */
    private static void addTag(UploadActivity upload, String tag) {
        ((EditText) upload.findViewById(R.id.edit_tag)).setText(tag);
        upload.findViewById(R.id.add_tag_btn).performClick();
        AppHost.until(() -> true);
    }

    /**
     * Each chip is a group whose first child shows the tag text and whose second is the remove
     * icon. While the tags container is hidden the list comes back empty.
     */
    private static List<String> chips(UploadActivity upload) {
        ViewGroup tags = upload.findViewById(R.id.tags);
        List<String> shown = new ArrayList<>();
        for (int i = 0; tags.isShown() && i < tags.getChildCount(); i++) {
            shown.add(((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return shown;
    }

    /**
     * The upload action is a menu item with its own action view, so the click goes to that view
     * rather than through the menu.
     */
    private static void send(UploadActivity upload) {
        ((Toolbar) upload.findViewById(R.id.my_toolbar)).getMenu().findItem(R.id.action_upload).getActionView().performClick();
        AppHost.until(() -> true);
    }

    private static JsonObject newestOnServer() throws Exception {
        // page%5Bsize%5D=1 is page[size]=1 URL-encoded, so the fresh feed returns only its newest
        // post, as the first entry of data.
        try (InputStream in = new URL(sServer.url() + "api/v4/posts/fresh?page%5Bsize%5D=1").openStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject()
                    .getAsJsonArray("data").get(0).getAsJsonObject();
        }
    }

    @Test
    public void homeUploadButtonSignsInPicksAGifAndSendsItTitledCategorizedAndTaggedToProfileSent() throws Exception {
        byte[] gif = gif();
        // The content URI is registered with the resolver's shadow, so reading it yields the GIF
        // bytes.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMovies%2Fcat.gif");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(document, new ByteArrayInputStream(gif));
        AppHost.mountStorage();
        ActivityController<? extends Activity> home = AppHost.launch();
        AppHost.until(() -> home.get().findViewById(R.id.btn_upload).isShown());

        // Signed out, the button asks to sign in first; then storage, then the system picker.
        home.get().findViewById(R.id.btn_upload).performClick();
        // Sign-in must show the upload call-to-action text; storage access is granted next, and
        // only then does the picker open.
        AppHost.signInWithGoogle(home.get(), R.string.sign_in_call_to_upload_action);
        AppHost.grantStorage(home.get());
        pick(home.get(), document);
        // Peeking leaves the intent queued; it is kept to read the view source the Home screen
        // sent.
        Intent started = shadowOf(home.get()).peekNextStartedActivity();
        ActivityController<UploadActivity> screen = AppHost.next(home, UploadActivity.class);
        // Starting from Home's top feed reports the TOP source.
        assertEquals(AnalyticsParams.UploadViewSource.TOP, started.getSerializableExtra("PARAM_UPLOAD_VIEW_SOURCE"));
        UploadActivity first = screen.get();
        assertTrue(first.findViewById(R.id.upload_gif_preview).isShown());
        assertTrue(first.findViewById(R.id.upload_gif_preview).getBackground() instanceof TestDrawable);
        assertFalse(first.findViewById(R.id.upload_video_preview).isShown());

        // The typed title outlives a rotation, in the field and in the store's draft.
        ((EditText) first.findViewById(R.id.upload_title_edit)).setText("My cat jumping");
        // recreate runs the rotation's destroy-and-create cycle, so the title must come back from
        // saved state or from the store's draft.
        screen.recreate();
        UploadActivity upload = screen.get();
        AppHost.until(() -> true);
        assertEquals("My cat jumping", ((EditText) upload.findViewById(R.id.upload_title_edit)).getText().toString());
        assertEquals("My cat jumping", MyApp.getFluxxan().getState().getUpload().getDescription());

        // The category comes from its own screen.
        assertEquals(upload.getString(R.string.upload_choose_category),
                ((TextView) upload.findViewById(R.id.picked_category_txt)).getText().toString());
        upload.findViewById(R.id.pick_category_box).performClick();
        ShadowActivity.IntentForResult forCategory = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(PickCategoryActivity.class.getName(), forCategory.intent.getComponent().getClassName());
        // Request code 11 is the one the upload screen uses for the category screen, and the
        // result is routed back by it.
        assertEquals(11, forCategory.requestCode);
        // The upload screen is paused while the category screen runs and resumed once its result
        // is delivered, as in a real hand-off between activities.
        screen.pause();
        PickCategoryActivity picker = Robolectric.buildActivity(PickCategoryActivity.class, forCategory.intent).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.category_selector)).getChildAt(0);
        AppHost.until(() -> grid.getChildCount() > 1);
        // Grid position 1 is the category whose name, Animals, is checked after the result
        // returns.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picker.isFinishing());
        // The category screen's result code and data are handed to the upload screen by hand,
        // because the two separate controllers do not connect them.
        shadowOf(upload).receiveResult(forCategory.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.resume();
        AppHost.until(() -> true);
        assertEquals("Animals", ((TextView) upload.findViewById(R.id.picked_category_txt)).getText().toString());

        // Tags by the button and by the keyboard's done key; a chip's icon takes its tag away.
        addTag(upload, "cat");
        EditText tagField = upload.findViewById(R.id.edit_tag);
        tagField.setText("jump");
        tagField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        addTag(upload, "oops");
        AppHost.until(() -> chips(upload).size() == 3);
        assertEquals(Arrays.asList("cat", "jump", "oops"), chips(upload));
        // The counter shows tags used over the limit of five: 3/5 with cat, jump and oops, then
        // 2/5 once oops is removed.
        assertEquals("3/5", ((TextView) upload.findViewById(R.id.status_tag)).getText().toString());
        ((ViewGroup) ((ViewGroup) upload.findViewById(R.id.tags)).getChildAt(2)).getChildAt(1).performClick();
        AppHost.until(() -> chips(upload).size() == 2);
        assertEquals(Arrays.asList("cat", "jump"), chips(upload));
        assertEquals("2/5", ((TextView) upload.findViewById(R.id.status_tag)).getText().toString());
        // Under the limit the hint stays the ordinary tag hint; at five tags it changes, as the
        // second test checks.
        assertEquals(upload.getString(R.string.upload_hint_tag), tagField.getHint().toString());

        // Send: the upload screen gives way to Profile's Sent tab, where the new post comes first.
        send(upload);
        AppHost.until(upload::isFinishing);
        Intent profileIntent = shadowOf(upload).peekNextStartedActivity();
        // The mask checks only the reorder-to-front flag, which lets an existing Profile come
        // forward; other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, profileIntent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ProfileActivity profile = AppHost.next(screen, ProfileActivity.class).get();
        assertEquals(AppState.ProfileFeed.SENT, MyApp.getFluxxan().getState().getSelectedProfileFeed());
        // Pager page 1 is the Sent feed, matching the selected profile feed in the store.
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.viewpager)).getCurrentItem());
        AppState state = AppHost.waitFor(s -> s.getUploadStatus() == AppState.UploadStatus.SUCCESS);
        // The newest sent post comes first, both in the store's list and in the Sent grid.
        String id = state.getSentPosts().get(0);
        RecyclerView sent = (RecyclerView) AppHost.find(profile.findViewById(R.id.viewpager), SentProfileFeedView.class).getChildAt(0);
        AppHost.until(() -> sent.getChildCount() > 0);
        assertEquals("My cat jumping", ((TextView) sent.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.post_description)).getText().toString());

        // The server holds it: the GIF sent as a file, with its title, category and tags.
        JsonObject post = newestOnServer();
        assertEquals(id, post.get("id").getAsString());
        JsonObject attributes = post.getAsJsonObject("attributes");
        assertEquals("My cat jumping", attributes.get("description").getAsString());
        // The server holds the category's key in lower case, while the screen showed its name as
        // Animals.
        assertEquals("animals", attributes.get("category").getAsString());
        assertEquals("[\"cat\",\"jump\"]", attributes.get("tags").toString());
        // The user name is the one set by the Google sign-in above.
        assertEquals("Gabriel Google", attributes.get("user_name").getAsString());
        try (InputStream in = new URL(sServer.url() + "api/v4/posts/" + id + "/file").openStream()) {
            assertArrayEquals(gif, in.readAllBytes());
        }

        // With a sent post, Profile's own upload button opens the picker at once.
        View fab = profile.findViewById(R.id.btn_upload);
        AppHost.until(fab::isShown);
        fab.performClick();
        // This time no sign-in or storage step comes between the click and the picker.
        assertEquals(SystemHelper.PICK_FROM_GALLERY, shadowOf(profile).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void tooBigFilesBadTagsAndMissingPartsAreRefusedAndBackOrCloseCancel() throws Exception {
        // The server's newest post id before the test lets the end prove that nothing new arrived.
        String newest = newestOnServer().get("id").getAsString();
        // With a limit of L bytes, a file of L+1 is refused and one of exactly L is accepted.
        int limit = RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.maxUploadFileLenghtInBytes);
        AppHost.mountStorage();
        ActivityController<? extends Activity> home = AppHost.launch();
        AppHost.waitFor(s -> !s.getTopPosts().isEmpty());
        home.get().findViewById(R.id.action_profile).performClick();
        ActivityController<ProfileActivity> profile = AppHost.next(home, ProfileActivity.class);
        // Tab 1 is Sent; with nothing sent it shows the empty view that carries the call-to-upload
        // button.
        AppHost.find(profile.get().findViewById(R.id.feed_tabs), TabLayout.class).getTabAt(1).select();
        AppHost.until(() -> AppHost.find(profile.get().findViewById(R.id.viewpager), EmptySentProfileFeedView.class) != null);
        View callToUpload = AppHost.find(profile.get().findViewById(R.id.viewpager), EmptySentProfileFeedView.class)
                .findViewById(R.id.call_to_upload_btn);

        // A file a byte over the limit is refused; one at the limit opens the upload screen, a video previewed.
        callToUpload.performClick();
        AppHost.signInWithGoogle(profile.get(), R.string.sign_in_call_to_upload_action);
        AppHost.grantStorage(profile.get());
        pick(profile.get(), fileOf("big.mp4", limit + 1));
        AppHost.until(() -> AppHost.message(profile.get()).equals(profile.get().getString(R.string.error_upload_file_size_exceed)));
        // A refused file starts no activity.
        assertNull(shadowOf(profile.get()).peekNextStartedActivity());
        // Sign-in and storage are already done, so the second click goes straight to the picker.
        callToUpload.performClick();
        pick(profile.get(), fileOf("clip.mp4", limit));
        // Coming from the empty Sent view reports the SENT_ONBOARD source.
        assertEquals(AnalyticsParams.UploadViewSource.SENT_ONBOARD,
                shadowOf(profile.get()).peekNextStartedActivity().getSerializableExtra("PARAM_UPLOAD_VIEW_SOURCE"));
        ActivityController<UploadActivity> screen = AppHost.next(profile, UploadActivity.class);
        UploadActivity upload = screen.get();
        assertTrue(upload.findViewById(R.id.upload_video_preview).isShown());
        assertFalse(upload.findViewById(R.id.upload_gif_preview).isShown());

        // A tag must be one word; five at most, then the hint and the counter say so.
        addTag(upload, "two words");
        // A tag with a space is refused with a message and adds no chip.
        AppHost.until(() -> AppHost.message(upload).equals(upload.getString(R.string.error_upload_invalid_tag)));
        for (String tag : new String[]{"a", "b", "c", "d", "e"}) {
            addTag(upload, tag);
        }
        AppHost.until(() -> chips(upload).size() == 5);
        assertEquals("5/5", ((TextView) upload.findViewById(R.id.status_tag)).getText().toString());
        assertEquals(upload.getString(R.string.upload_hint_tags_limit), ((EditText) upload.findViewById(R.id.edit_tag)).getHint().toString());
        // A sixth tag is refused with the limit in the message, and the five chips stay as they
        // were.
        addTag(upload, "f");
        AppHost.until(() -> AppHost.message(upload).equals(upload.getString(R.string.error_upload_tags_limit, 5)));
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), chips(upload));

        // A file gone when picked again leaves none; send names every problem and sends nothing.
        ((EditText) upload.findViewById(R.id.upload_title_edit)).setText("Cat");
        upload.findViewById(R.id.btn_change_file).performClick();
        // gone.gif is never created, so opening it fails and the earlier clip is dropped, leaving
        // no file and no preview.
        pick(upload, Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.gif")));
        AppHost.until(() -> AppHost.message(upload).equals(upload.getString(R.string.error_upload_picking_file)));
        assertFalse(upload.findViewById(R.id.upload_video_preview).isShown());
        send(upload);
        // With the title "Cat", no category and no file, send lists all three problems in one
        // message, stays on screen and sends nothing to the server.
        AppHost.until(() -> AppHost.message(upload).equals("The title is too short, no category is selected and no file is picked."));
        assertFalse(upload.isFinishing());
        assertEquals(newest, newestOnServer().get("id").getAsString());

        // Back cancels the upload and closes the screen; so does the close icon, here over Search's
        // call to upload, which closes Search behind the upload screen.
        upload.onBackPressed();
        AppHost.until(upload::isFinishing);
        assertEquals(AppState.UploadStatus.CANCELED, MyApp.getFluxxan().getState().getUploadStatus());
        // Profile is resumed to take the foreground again before its search menu item is clicked.
        profile.resume();
        shadowOf(profile.get()).clickMenuItem(R.id.action_search);
        ActivityController<SearchActivity> search = AppHost.next(profile, SearchActivity.class);
        EditText query = search.get().findViewById(R.id.search_edit);
        query.setText("nothing like this");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no results shows Search's own call-to-upload button.
        AppHost.until(() -> search.get().findViewById(R.id.no_search_results).isShown());
        search.get().findViewById(R.id.call_to_upload_btn).performClick();
        pick(search.get(), fileOf("clip.mp4", limit));
        UploadActivity again = AppHost.next(search, UploadActivity.class).get();
        // Search finishes once the upload screen has been started from it.
        AppHost.until(search.get()::isFinishing);
        // android.R.id.home is the toolbar's close or up item, sent here as a menu selection.
        again.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AppHost.until(again::isFinishing);
        // Both exits leave the upload CANCELED in the store and the server's newest post
        // unchanged.
        assertEquals(AppState.UploadStatus.CANCELED, MyApp.getFluxxan().getState().getUploadStatus());
        assertEquals(newest, newestOnServer().get("id").getAsString());
    }
}
