/*
 * Drives account flows end to end through the app's own action creators and Fluxxan store, against
 * the test API server inherited as sServer. Each test fires actions, then polls with
 * AppHost.waitFor or AppHost.until, which run the main looper until the store's state or the
 * server's records match, failing after ten seconds. Google sign-in uses id tokens built by
 * AppHost.googleIdToken, and restartOn saves a given state before the app starts again, so a test
 * can begin from any stored user. Server-side effects are checked through the server's like counts
 * and per-token vaults.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import br.com.sellara.funnyshare.actions.AuthActions;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.ImmutableUser;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.impl.DispatcherImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Sign-in, likes, pins and uploads against the API server's stand-in, through the app's store. */
public class AccountTest extends AppTestCase {

    private static final AnalyticsParams.PostViewSource CARD = AnalyticsParams.PostViewSource.CARD;

    /**
     * Blocks until the store reports a logged-in user, so callers read the user only after sign-in
     * has landed.
     */
    private static AppState signedIn() {
        return AppHost.waitFor(SignInInterpreter::isLoggedIn);
    }

    @Test
    public void googleSignInOfAKnownAccountGetsItsToken() {
        // This account is expected to be known to the server as user u2, so sign-in returns that
        // id without a new registration.
        AuthActions.getInstance().googleSignIn(AppHost.googleIdToken("109876543210987654321", "gabriel@gmail.com", "Gabriel Google"));
        AppState state = signedIn();
        assertEquals("u2", state.getUser().getId());
    }

    @Test
    public void googleSignInOfAnUnknownAccountRegistersItThenSignsIn() {
        // Sub 555 has no account yet, so the server must create one; only a non-empty id is
        // checked, since the server picks it.
        AuthActions.getInstance().googleSignIn(AppHost.googleIdToken("555", "new@gmail.com", "New Person"));
        AppState state = signedIn();
        assertEquals("new@gmail.com", state.getUser().getEmail());
        assertFalse(state.getUser().getId().isEmpty());
    }

    @Test
    public void emailRegistrationAndSignIn() throws Exception {
        // The dev user is already known to the server: sign-in alone.
        AuthActions.getInstance().fillDevUser();
        AuthActions.getInstance().signIn();
        assertEquals("dev_user", signedIn().getUser().getId());

        // A stored user with no id yet registers by email, then signs in by itself.
        AppHost.restartOn(ImmutableAppState.builder().user(ImmutableUser.builder().name("Eva").email("eva@example.com").password("pw-eva").build()).build().toJson());
        // restartOn stores this user with a name, email and password but no id or token, so
        // registerUser starts from an unregistered user.
        AuthActions.getInstance().registerUser();
        AppState state = signedIn();
        assertFalse(state.getUser().getId().isEmpty());
        assertEquals("eva@example.com", state.getUser().getEmail());
    }

    @Test
    public void likeAndPinReachTheServerOnlyWhenSignedIn() {
        FeedsActions.getInstance().refetchTop();
        // Waits for the first top page; the test needs at least two posts from it.
        AppState state = AppHost.waitFor(s -> !s.getTopPosts().isEmpty());
        Post post = state.getPosts().get(state.getTopPosts().get(0));
        // other is never liked or pinned while signed in, so it must not reach the server's vault.
        Post other = state.getPosts().get(state.getTopPosts().get(1));

        // Signed out, a pin stays in the app.
        PostActions.getInstance().pin(other, CARD);
        // Read right after the action with no wait, so the local pin is expected to be in the
        // store at once.
        assertTrue(MyApp.getFluxxan().getState().getPinnedPosts().contains(other.getId()));

        AuthActions.getInstance().googleSignIn(AppHost.googleIdToken("109876543210987654321", "gabriel@gmail.com", "Gabriel Google"));
        String token = signedIn().getUser().getToken();
        // Baseline taken after sign-in, so the checks below compare against it rather than a fixed
        // count.
        int likes = sServer.likes(post.getId());

        PostActions.getInstance().like(post, CARD);
        PostActions.getInstance().pin(post, CARD);
        // Both effects travel over the network, so the test polls the server until both are seen
        // together.
        AppHost.until(() -> sServer.likes(post.getId()) == likes + 1 && sServer.vault(token).contains(post.getId()));
        // The pin of other made while signed out stays local and is not sent after sign-in.
        assertFalse(sServer.vault(token).contains(other.getId()));

        // Liking and pinning again take both back.
        PostActions.getInstance().like(MyApp.getFluxxan().getState().getPosts().get(post.getId()), CARD);
        // The store's current copy is passed, not the earlier post, so each action sees the post
        // as already liked and pinned.
        PostActions.getInstance().pin(MyApp.getFluxxan().getState().getPosts().get(post.getId()), CARD);
        // Back to the baseline count and an empty vault.
        AppHost.until(() -> sServer.likes(post.getId()) == likes && sServer.vault(token).isEmpty());
    }

    @Test
    public void likeAndPinOfAPostGoneFromTheStateChangeNoPostAndThrowNothing() {
        // A thread-safe list, so exceptions are collected whichever thread the dispatcher reports
        // them on.
        List<Exception> thrown = new CopyOnWriteArrayList<>();
        ((DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher()).addDispatchListener(new DispatchListener<AppState>() {
            @Override
            public void beforeDispatch(Action action, AppState state) {
            }

            @Override
            public void afterDispatch(Action action, AppState state, Boolean handled, Boolean changed) {
            }

            @Override
            public void onDispatchException(Action action, Exception e) {
                thrown.add(e);
            }
        });
        AuthActions.getInstance().googleSignIn(AppHost.googleIdToken("109876543210987654321", "gabriel@gmail.com", "Gabriel Google"));
        // Snapshot of the posts after sign-in, compared at the end to show the four actions
        // changed nothing.
        Map<String, Post> posts = signedIn().getPosts();

        Post gone = ImmutablePost.builder().id("gone-post").build();
        // Neither post is in the state; the second carries liked and pinned, so both toggle
        // directions are tried.
        Post goneLikedAndPinned = ImmutablePost.builder().from(gone).liked(true).pinned(true).build();
        PostActions.getInstance().like(gone, CARD);
        PostActions.getInstance().like(goneLikedAndPinned, CARD);
        PostActions.getInstance().pin(gone, CARD);
        PostActions.getInstance().pin(goneLikedAndPinned, CARD);
        // An empty list means none of the four dispatches raised an exception.
        assertEquals(Collections.emptyList(), thrown);
        // Map equality compares every entry, so any added, removed or changed post fails here.
        assertEquals(posts, MyApp.getFluxxan().getState().getPosts());
    }

    /**
     * Copies the raw loader_g resource into the files dir as picked.gif, giving the upload a file
     * on disk to pick.
     */
    private File pickedGif() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.gif");
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.loader_g);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private void upload(String title) throws Exception {
        // The steps run in the order a person would take: pick, title, category, two tags, then
        // send, so sendUpload sees all of them.
        UploadActions.getInstance().onGalleryResult(RuntimeEnvironment.getApplication(),
                new Intent().setData(Uri.fromFile(pickedGif())));
        UploadActions.getInstance().changeTitle(title);
        UploadActions.getInstance().changeCategory("animals");
        UploadActions.getInstance().addTag("cat");
        UploadActions.getInstance().addTag("jump");
        UploadActions.getInstance().sendUpload(AnalyticsParams.UploadViewSource.FRESH, "gif");
    }

    @Test
    public void uploadWhileSignedInStandsFirstInSent() throws Exception {
        AuthActions.getInstance().googleSignIn(AppHost.googleIdToken("109876543210987654321", "gabriel@gmail.com", "Gabriel Google"));
        signedIn();
        upload("My cat jumping");
        // The upload goes to the server in the background, so the test waits for the SUCCESS
        // status instead of checking at once.
        AppState state = AppHost.waitFor(s -> s.getUploadStatus() == AppState.UploadStatus.SUCCESS);
        Post sent = state.getPosts().get(state.getSentPosts().get(0));
        assertEquals(AppState.Section.PROFILE, state.getSelectedSection());

        // The server holds it as sent: newest in Fresh, with its title, category and tags.
        FeedsActions.getInstance().refetchFresh();
        // Waiting on the refetch flag rather than on the list makes sure the first fresh post
        // comes from this refetch.
        state = AppHost.waitFor(s -> !s.getFreshRefetching());
        Post fresh = state.getPosts().get(state.getFreshPosts().get(0));
        assertEquals(sent.getId(), fresh.getId());
        assertEquals("My cat jumping", fresh.getDescription());
        assertEquals("animals", fresh.getCategory());
        // Tags are expected back in the order they were added.
        assertEquals(Arrays.asList("cat", "jump"), Arrays.asList(fresh.getTags()));
    }

    @Test
    public void uploadAnsweredWith401SignsTheUserOut() throws Exception {
        // A stored user whose token the server does not accept, so the upload is sent with it and
        // answered with 401.
        AppHost.restartOn(ImmutableAppState.builder().user(ImmutableUser.builder().id("u1").email("ana@example.com").token("expired").build()).build().toJson());
        upload("Never arrives");
        AppState state = AppHost.waitFor(s -> s.getUploadStatus() == AppState.UploadStatus.FAILED);
        // The 401 also clears the sign-in, so the failed upload leaves the user logged out.
        assertFalse(SignInInterpreter.isLoggedIn(state));
    }
}
