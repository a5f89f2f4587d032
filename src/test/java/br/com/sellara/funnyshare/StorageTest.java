/*
 * Exercises the app's storage and system hooks through its normal start and actions. It covers
 * media downloads written to the disk cache, state saved and restored across restarts, a save
 * racing a closed database, migration of an older GIF-keyed state, connectivity broadcasts and
 * analytics log lines. Each test drives the store through action singletons and waits on AppHost
 * for the state it expects. refetchTop fills the top feed first where a post is needed, and
 * setActiveNetwork fakes the system's network changes.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.sellara.funnyshare.actions.AuthActions;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams.PostViewSource;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Connectivity.DataLimit;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.Message;
import br.com.sellara.funnyshare.models.Post;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Disk cache, saved state, migration, connectivity and analytics, from the app's own start. */
public class StorageTest extends AppTestCase {

    /**
     * The application Robolectric created, taken again before each test; onTerminate, onCreate,
     * preferences and broadcasts all go through it.
     */
    private MyApp mApp;

    @Before
    public void app() {
        mApp = (MyApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void downloadsLandInTheDiskCacheAndAnUnknownPostFails() throws Exception {
        AppHost.mountStorage();
        AppState state = refetchTop();
        Post post = state.getPosts().get(state.getTopPosts().get(0));
        String id = post.getId();
        PostActions.getInstance().startPostDownload(post);
        PostActions.getInstance().startThumbDownload(post);
        // Both downloads run at once; the wait ends only when the post has reached LOOPING and its
        // thumb DOWNLOADED, and only then are the files read.
        AppHost.waitFor(s -> s.getPosts().get(id).getStatus() == Post.Status.LOOPING
                && s.getPosts().get(id).getThumbStatus() == Post.ThumbStatus.DOWNLOADED);
        byte[] file = Files.readAllBytes(Paths.get(DataManager.getInstance().readPostFile(id)));
        // The cached post file must match the server's stub video byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apiserver/post.mp4")), file);
        byte[] thumb = Files.readAllBytes(Paths.get(DataManager.getInstance().readPostFile(DataManager.getThumbFileKey(id))));
        // Every PNG file has "PNG" in bytes 1 to 3, after its first signature byte, so this checks
        // the thumbnail's format without decoding it.
        assertEquals("PNG", new String(thumb, 1, 3, "US-ASCII"));

        // A saved post the server no longer knows: both downloads get 404 and nothing is cached.
        Post gone = ImmutablePost.builder().from(post).id("gone-post").build();
        Map<String, Post> posts = new LinkedHashMap<>(state.getPosts());
        posts.put(gone.getId(), gone);
        // The restart loads a state with the unknown post added, copied from the real one but for
        // its id, so the download actions find it in the store.
        AppHost.restartOn(ImmutableAppState.builder().from(state).posts(posts).build().toJson());
        PostActions.getInstance().startPostDownload(gone);
        PostActions.getInstance().startThumbDownload(gone);
        AppHost.waitFor(s -> s.getPosts().get("gone-post").getStatus() == Post.Status.DOWNLOAD_FAILED
                && s.getPosts().get("gone-post").getThumbStatus() == Post.ThumbStatus.DOWNLOAD_FAILED);
        // readPostFile gives null for a key with nothing cached, for the post key and its thumb
        // key alike.
        assertNull(DataManager.getInstance().readPostFile("gone-post"));
        assertNull(DataManager.getInstance().readPostFile(DataManager.getThumbFileKey("gone-post")));
    }

    @Test
    public void pinsSearchesAndUserComeBackAfterARestart() {
        AppState state = refetchTop();
        // A pin, a recent search and the dev user are set before the restart and must all be read
        // back from the restored state.
        String id = state.getTopPosts().get(1);
        PostActions.getInstance().pin(state.getPosts().get(id), PostViewSource.CARD);
        NavigationActions.getInstance().changeSearchFeed("skateboard");
        AuthActions.getInstance().fillDevUser();

        state = AppHost.restart();
        assertEquals(AppState.LoadedFromDB.LOADED, state.getLoadedFromDB());
        assertEquals(Collections.singletonList(id), state.getPinnedPosts());
        assertTrue(state.getPosts().get(id).getPinned());
        assertEquals(Collections.singletonList("skateboard"), state.getRecentlySearches());
        assertEquals("dev_user", state.getUser().getId());
        assertEquals("user@devuser.example", state.getUser().getEmail());
    }

    @Test
    public void aSaveThatMeetsTheClosedDatabaseLetsTheNextStartSave() {
        // Waiting for any pending save first leaves the save started below as the only one in
        // flight.
        AppHost.waitForSave();
        AppState state = MyApp.getFluxxan().getState();
        List<Throwable> failed = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The failing save runs off the test thread, so its exception is caught through the
        // default handler. A copy-on-write list lets that thread add while the test thread polls
        // it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failed.add(e));
        try {
            // The app ends while a save of its last state is still on its way.
            mApp.onTerminate();
            DataManager.getInstance().saveAppState(state);
            AppHost.until(() -> !failed.isEmpty());
        } finally {
            // The previous handler is put back even when the wait fails, so later tests see
            // uncaught exceptions as before.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals("The database is closed!", failed.get(0).getMessage());

        mApp.onCreate();
        // A fresh onCreate must load again and count one more open, e.g. 3 when the closed app had
        // 2. A later change must then save without failing.
        assertEquals(state.getAppOpenCount() + 1, AppHost.waitForLoad().getAppOpenCount());
        NavigationActions.getInstance().changeSearchFeed("skateboard");
        AppHost.waitForSave();
    }

    @Test
    public void oldGifStateIsMigratedToPosts() {
        // The older format keys posts under gifs and its feeds under freshGifs, topGifs,
        // pinnedGifs and categoriesGifs; each maps to the matching post field checked below.
        String old = "{\"appOpenCount\":6,\"user\":{\"id\":\"u1\",\"email\":\"ana@example.com\"},"
                + "\"gifs\":{\"old-1\":{\"id\":\"old-1\",\"description\":\"First\",\"pinned\":true},"
                + "\"old-2\":{\"id\":\"old-2\",\"description\":\"Second\",\"category\":\"animals\"}},"
                + "\"freshGifs\":[\"old-2\",\"old-1\"],\"topGifs\":[\"old-1\",\"old-2\"],\"pinnedGifs\":[\"old-1\"],"
                + "\"categoriesGifs\":{\"animals\":[\"old-2\"]},\"recentlySearches\":[\"cats\"]}";
        // No data version stored: the start migrates whatever is saved.
        mApp.getSharedPreferences("DB_META_PREFS", Context.MODE_PRIVATE).edit().clear().commit();

        AppState state = AppHost.restartOn(old);
        assertEquals(AppState.LoadedFromDB.LOADED, state.getLoadedFromDB());
        // The stored count 6 becomes 7 because this start counts itself, as any load does.
        assertEquals(7, state.getAppOpenCount());
        assertEquals("u1", state.getUser().getId());
        assertEquals("Second", state.getPosts().get("old-2").getDescription());
        assertTrue(state.getPosts().get("old-1").getPinned());
        assertEquals(Arrays.asList("old-2", "old-1"), state.getFreshPosts());
        assertEquals(Arrays.asList("old-1", "old-2"), state.getTopPosts());
        assertEquals(Collections.singletonList("old-1"), state.getPinnedPosts());
        assertEquals(Collections.singletonList("old-2"), state.getCategoriesPosts().get("animals"));
        assertEquals(Collections.singletonList("cats"), state.getRecentlySearches());
        // After migration the stored data version reads 5; the fallback -1 would mean the key was
        // never written.
        assertEquals(5, mApp.getSharedPreferences("DB_META_PREFS", Context.MODE_PRIVATE).getInt("DB_META_VERSION", -1));
    }

    @Test
    public void connectivityLostAndBackReachesTheStoreAndAnOfflineRefreshFixesAWarning() throws Exception {
        // Each step sets the network, broadcasts it and waits for the store. Wi-Fi gives an
        // unlimited data limit, no network disconnects, and mobile later gives a limited one.
        AppHost.waitFor(s -> s.getConnectivity().getConnected());
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        AppHost.waitFor(s -> s.getConnectivity().getDataLimit() == DataLimit.UNLIMITED);
        setActiveNetwork(null);
        AppHost.waitFor(s -> !s.getConnectivity().getConnected());

        // Offline the request cannot reach the server; the top feed is still empty.
        sServer.stop();
        try {
            FeedsActions.getInstance().refetchTop();
            // The warning is fixed by an action of its own, right after the failure's.
            AppState state = AppHost.waitFor(s -> !s.getTopRefetching() && !s.getFixedMessage().getText().isEmpty());
            // The failed refetch leaves the top feed empty, and that pairs with the
            // disconnected-with-empty-feed warning asserted next.
            assertTrue(state.getTopPosts().isEmpty());
            assertEquals(mApp.getString(R.string.error_disconnected_with_empty_feed), state.getFixedMessage().getText());
            assertEquals(Message.MessageType.WARNING, state.getFixedMessage().getType());
        } finally {
            // The server is started again on the port taken from its old URL, so the app's
            // requests still reach it for the rest of the test.
            sServer = ApiServer.start(URI.create(sServer.url()).getPort());
        }

        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        AppHost.waitFor(s -> s.getConnectivity().getDataLimit() == DataLimit.LIMITED);
        refetchTop();
        // Back online on a limited connection, a successful refetch clears the fixed warning.
        AppHost.waitFor(s -> s.getFixedMessage().getText().isEmpty());
    }

    @Test
    public void analyticsLogsEventsUnderTheirNames() {
        AppState state = refetchTop();
        // An automatic refetch is run to completion so the FEED_REFRESH check below can tell it
        // apart from the manual one.
        FeedsActions.getInstance().autoRefetchTop();
        AppHost.waitFor(s -> !s.getTopRefetching());
        String id = state.getTopPosts().get(0);
        PostActions.getInstance().like(state.getPosts().get(id), PostViewSource.CARD);
        PostActions.getInstance().pin(state.getPosts().get(id), PostViewSource.CARD);

        // Each analytics call shows up as one log line under the FirebaseAnalytics tag, so events
        // are matched by their exact text.
        List<String> logs = ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        assertTrue(logs.toString(), logs.contains("setUserProperty: LOGGED=FALSE"));
        // Only the manual refresh counts.
        assertEquals(Collections.singletonList("logEvent: FEED_REFRESH {FEED=HOME: TOP, FEED_GROUP=HOME, SOURCE=MANUAL: TOP}"),
                logs.stream().filter(msg -> msg.contains("FEED_REFRESH")).collect(Collectors.toList()));
        assertTrue(logs.toString(), logs.contains("logEvent: GIF_LIKE {FEED=HOME: TOP, FEED_GROUP=HOME, POST_ID=" + id + "}"));
        assertTrue(logs.toString(), logs.contains("logEvent: GIF_PIN {FEED=HOME: TOP, FEED_GROUP=HOME, POST_ID=" + id + "}"));
    }

    /**
     * Starts a manual top refetch and returns the first state where it has finished with at least
     * one top post, so callers can take ids from getTopPosts.
     */
    private static AppState refetchTop() {
        FeedsActions.getInstance().refetchTop();
        return AppHost.waitFor(s -> !s.getTopRefetching() && !s.getTopPosts().isEmpty());
    }

    /** Sets the active network (null: none) and sends the broadcast the system sends for it. */
    private void setActiveNetwork(Integer type) {
        // The network info uses subtype 0 and is marked available and connected; with null the
        // manager reports no active network.
        shadowOf(mApp.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast is the only signal sent, so without it the app would not
        // learn of the change.
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
