/*
 * Single entry point for local app state, cached media and server calls. It owns a Database, a
 * Backend, a FileCache and a FileDownloader, and most methods forward straight to one of them.
 * initialize must run first: it opens the database over SharedPreferencesDb, opens the file cache,
 * and then compares the stored data version with DATA_VERSION, running migrations when they
 * differ. Downloads are written into the file cache under keys derived from the post id, and the
 * read methods look files up under the same keys, so reads find what the downloads stored.
 */
package br.com.sellara.funnyshare.asyncs.data;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.sellara.funnyshare.asyncs.data.net.backend.Backend;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiAuth;
import br.com.sellara.funnyshare.asyncs.data.net.download.FileDownloader;
import br.com.sellara.funnyshare.asyncs.data.storage.Database;
import br.com.sellara.funnyshare.asyncs.data.storage.FileCache;
import br.com.sellara.funnyshare.asyncs.data.storage.SharedPreferencesDb;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.User;

import java.io.File;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class DataManager {

    public static final String FILE_EXTENSION = ".mp4";

    /**
     * getOldVersion returns this when no version was ever saved, so a fresh install also counts as
     * outdated.
     */
    private static final int DATA_VERSION_NONE = -1;
    /**
     * Raising this makes onUpdate run once on the next initialize for every install whose stored
     * version differs, after which the new value is stored.
     */
    private static final int DATA_VERSION = 5;
    private static final String DATA_META_PREFS = "DB_META_PREFS";
    private static final String DATA_META_VERSION = "DB_META_VERSION";
    /**
     * Read once when the class loads, so setting the property later has no effect. The value must
     * end with a slash, because the URL builders append paths without one.
     */
    private static final String POSTS_HOST = System.getProperty("posts.host", "https://posts.backend.example/");

    public interface FailureDownloadListener {
        void onFailure(Exception e);
    }

    public interface SuccessDownloadListener {
        void onSuccess();
    }

    private static DataManager sInstance;

    private @Nonnull Database mDatabase = new Database();
    private @Nonnull Backend mBackend = new Backend();
    private @Nonnull FileCache mFileCache = new FileCache();
    private @Nonnull FileDownloader mFileDownloader = new FileDownloader();

    /**
     * Created lazily on the first call. Every caller shares the same instance and collaborators,
     * so a setter call affects all users.
     */
    public static DataManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }

        return sInstance;
    }

    private DataManager() {
    }

    /**
     * A Database or FileCache set after initialize is not opened by it, so these setters must be
     * called before initialize.
     */
    public void setBackend(@Nonnull Backend backend) {
        mBackend = backend;
    }

    public void setFileCache(@Nonnull FileCache fileCache) {
        mFileCache = fileCache;
    }

    public void setFileDownloader(@Nonnull FileDownloader fileDownloader) {
        mFileDownloader = fileDownloader;
    }

    public void setDatabase(@Nonnull Database database) {
        mDatabase = database;
    }

    /**
     * Must run before any other data call. The version check comes last, after both stores are
     * open.
     */
    public void initialize(@Nonnull Context context) {
        mDatabase.open(new SharedPreferencesDb(context));
        mFileCache.open(context);
        migrateData(context);
    }

    public void finish() {
        mDatabase.close();
    }

    private void migrateData(@Nonnull Context context) {
        // Example: a stored version 3 differs from 5, so onUpdate runs the gif migration and then
        // version 5 is saved. A stored 5 skips both steps.
        int oldVersion = getOldVersion(context);
        if (oldVersion != DATA_VERSION) {
            onUpdate(oldVersion, DATA_VERSION, context);
            // The version is saved only after onUpdate returns. If onUpdate throws, the old
            // version stays and the migration is attempted again on the next initialize.
            saveNewVersion(context);
        }
    }

    private void onUpdate(int oldVersion, int newVersion, @Nonnull Context context) {
        // Every version up to 4 gets the gif-to-post-name rewrite, including -1 for no stored
        // version. Version 5 needs none.
        if (oldVersion <= 4) {
            Migrations.migrationFromGifToPostNameReference(context);
        }
    }

    private int getOldVersion(@Nonnull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DATA_META_PREFS, Context.MODE_PRIVATE);
        return preferences.getInt(DATA_META_VERSION, DATA_VERSION_NONE);
    }

    private void saveNewVersion(@Nonnull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DATA_META_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(DATA_META_VERSION, DATA_VERSION);
        // commit writes synchronously, so the version is stored before initialize returns.
        editor.commit();
    }

    /**
     * Saving and loading finish on the Database's own schedule. Loaded state reaches the caller
     * only through the listener.
     */
    public void saveAppState(@Nonnull AppState appState) {
        mDatabase.asyncSaveAppState(appState);
    }

    public void loadAppState(@Nonnull Database.LoadAppStateListener listener) {
        mDatabase.asyncLoadAppState(listener);
    }

    public void cleanupAppState() {
        mDatabase.cleanup();
    }

    /**
     * Thumbnails share the cache with post files, so the prefix keeps their keys apart: post abc
     * is stored under abc and its thumbnail under thumb-abc.
     */
    public static String getThumbFileKey(@Nonnull String postId) {
        return "thumb-" + postId;
    }

    /**
     * Synchronous read from the cache by the raw post id, the same key downloadPostFile writes
     * under.
     */
    public @Nonnull String readPostFile(@Nonnull String postId) {
        return mFileCache.read(postId);
    }

    public void asyncReadPostFile(@Nonnull String postId, @Nonnull FileCache.FileReadListener listener) {
        mFileCache.asyncRead(postId, listener);
    }

    public void asyncReadThumbFile(@Nonnull String postId, @Nonnull FileCache.FileReadListener listener) {
        mFileCache.asyncRead(getThumbFileKey(postId), listener);
    }

    public void downloadPostFile(@Nonnull String postId, @Nullable SuccessDownloadListener successListener,
                                 @Nullable FailureDownloadListener failureListener) {
        downloadFile(postId, getPostFileDownloadUrl(postId), successListener, failureListener);
    }

    public void downloadThumbFile(@Nonnull String postId, @Nullable SuccessDownloadListener successListener,
                                  @Nullable FailureDownloadListener failureListener) {
        downloadFile(getThumbFileKey(postId), getThumbFileDownloadUrl(postId), successListener,
                failureListener);
    }

    private void downloadFile(@Nonnull String fileName, @Nonnull String url,
                              @Nullable SuccessDownloadListener successListener,
                              @Nullable FailureDownloadListener failureListener) {
        // The downloader supplies a writer for the URL, and the cache writes the entry with it.
        // The callback gets a null exception on success and the error otherwise. Either listener
        // may be null and is then skipped.
        mFileCache.asyncWrite(fileName, mFileDownloader.getDownloadWriter(url),
                e -> {
                    if (e == null) {
                        if (successListener != null) {
                            successListener.onSuccess();
                        }
                    } else {
                        if (failureListener != null) {
                            failureListener.onFailure(e);
                        }
                    }
                });
    }

    /**
     * For example, post "abc" gives ".../posts/abc/file". The system property "posts.host" points
     * the downloads at another server.
     */
    private @Nonnull String getPostFileDownloadUrl(@Nonnull String postId) {
        return POSTS_HOST + "api/v4/posts/" + postId + "/file";
    }

    /**
     * Same path as the post file URL but ending in thumb; for example, post abc gives
     * .../posts/abc/thumb.
     */
    private @Nonnull String getThumbFileDownloadUrl(@Nonnull String postId) {
        return POSTS_HOST + "api/v4/posts/" + postId + "/thumb";
    }

    /**
     * The methods from here down hand their arguments unchanged to the current Backend. Results
     * and errors arrive only through the listeners that Backend calls.
     */
    public void refreshApiConnection() {
        mBackend.refreshConnection();
    }

    public void registerUser(@Nonnull User user, @Nonnull Backend.SuccessListener<User> successListener,
                             @Nonnull Backend.FailureListener failureListener) {
        mBackend.register(user, successListener, failureListener);
    }

    public void registerUserWithGoogle(@Nonnull User user,
                                       @Nonnull Backend.SuccessListener<User> successListener,
                                       @Nonnull Backend.FailureListener failureListener) {
        mBackend.registerWithGoogle(user, successListener, failureListener);
    }

    public void signIn(@Nonnull User user,
                       @Nonnull Backend.SuccessListener<ApiAuth> successListener,
                       @Nonnull Backend.FailureListener failureListener) {
        mBackend.signIn(user, successListener, failureListener);
    }

    public void signInWithGoogle(@Nonnull User user, @Nonnull Backend.SuccessListener<ApiAuth>
            successListener, @Nonnull Backend.FailureListener failureListener) {
        mBackend.signInWithGoogle(user, successListener, failureListener);
    }

    public void fetchTop(@Nonnull Backend.FetchListener listener, @Nonnull
            Backend.FailureListener failureListener) {
        mBackend.fetchTop(listener, failureListener);
    }

    public void refetchTop(@Nonnull Backend.FetchListener listener, @Nonnull
            Backend.FailureListener failureListener) {
        mBackend.refetchTop(listener, failureListener);
    }

    public void fetchFresh(@Nonnull Backend.FetchListener listener, @Nonnull
            Backend.FailureListener failureListener) {
        mBackend.fetchFresh(listener, failureListener);
    }

    public void refetchFresh(@Nonnull Backend.FetchListener listener, @Nonnull
            Backend.FailureListener failureListener) {
        mBackend.refetchFresh(listener, failureListener);
    }

    public void fetchCategory(@Nonnull String category, @Nonnull Backend.FetchListener listener,
                              @Nonnull Backend.FailureListener failureListener) {
        mBackend.fetchCategory(category, listener, failureListener);
    }

    public void refetchCategory(@Nonnull String category, @Nonnull Backend.FetchListener listener,
                                @Nonnull Backend.FailureListener failureListener) {
        mBackend.refetchCategory(category, listener, failureListener);
    }

    public void fetchTag(@Nonnull String tag, @Nonnull Backend.FetchListener listener,
                         @Nonnull Backend.FailureListener failureListener) {
        mBackend.fetchTag(tag, listener, failureListener);
    }

    public void refetchTag(@Nonnull String tag, @Nonnull Backend.FetchListener listener,
                           @Nonnull Backend.FailureListener failureListener) {
        mBackend.refetchTag(tag, listener, failureListener);
    }

    public void fetchSearch(@Nonnull String keywords, @Nonnull Backend.FetchListener listener,
                            @Nonnull Backend.FailureListener failureListener) {
        mBackend.fetchSearch(keywords, listener, failureListener);
    }

    public void refetchSearch(@Nonnull String keywords, @Nonnull Backend.FetchListener listener,
                              @Nonnull Backend.FailureListener failureListener) {
        mBackend.refetchSearch(keywords, listener, failureListener);
    }

    /**
     * The auth token is passed on as given, because this class keeps no session state of its own.
     */
    public void upload(@Nonnull Post post, @Nonnull File file, @Nonnull String authToken,
                       @Nonnull Backend.SuccessListener listener, @Nonnull Backend.FailureListener
            failureListener) {
        mBackend.upload(post, file, authToken, listener, failureListener);
    }

    /**
     * Like, unlike, pin and unpin take no listeners, so callers at this level get no result or
     * error back.
     */
    public void likePost(@Nonnull Post post, @Nonnull String authToken) {
        mBackend.likePost(post, authToken);

    }

    public void deleteLikePost(@Nonnull Post post, @Nonnull String authToken) {
        mBackend.deleteLikePost(post, authToken);
    }

    public void pinPost(@Nonnull Post post, @Nonnull String authToken) {
        mBackend.pinPost(post, authToken);
    }

    public void unpinPost(@Nonnull Post post, @Nonnull String authToken) {
        mBackend.unpinPost(post, authToken);
    }
}
