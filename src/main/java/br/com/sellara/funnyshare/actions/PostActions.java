/*
 * Translates gestures on a post into Fluxxan actions for downloads, playback, likes and pins.
 * Download events carry only the post id, while reset, pause, like and pin carry a map with
 * "PARAM_ID" and "PARAM_POST_VIEW_SOURCE". click, reset, like and pin read the post's current
 * status or flag and choose the action that moves it to the other state, so the Post passed in
 * must hold its current state. All dispatches run on the caller's thread.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.Post;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.util.HashMap;
import java.util.Map;

public final class PostActions extends BaseActionCreator {

    public static final String POST_DOWNLOAD_START = "POST_DOWNLOAD_START";
    public static final String POST_DOWNLOAD_SUCCESS = "POST_DOWNLOAD_SUCCESS";
    public static final String POST_DOWNLOAD_FAILURE = "POST_DOWNLOAD_FAILURE";
    public static final String POST_FILE_NOT_EXISTS = "POST_FILE_NOT_EXISTS";
    public static final String THUMB_DOWNLOAD_START = "THUMB_DOWNLOAD_START";
    public static final String THUMB_DOWNLOAD_SUCCESS = "THUMB_DOWNLOAD_SUCCESS";
    public static final String THUMB_DOWNLOAD_FAILURE = "THUMB_DOWNLOAD_FAILURE";
    public static final String THUMB_FILE_NOT_EXISTS = "THUMB_FILE_NOT_EXISTS";
    public static final String POST_PLAY = "POST_PLAY";
    public static final String POST_PAUSE = "POST_PAUSE";
    public static final String POST_RESET = "POST_RESET";
    public static final String POST_LIKE = "POST_LIKE";
    public static final String POST_DELETE_LIKE = "POST_DELETE_LIKE";
    public static final String POST_PIN = "POST_PIN";
    public static final String POST_UNPIN = "POST_UNPIN";

    private static PostActions sInstance;

    public static PostActions getInstance() {
        if (sInstance == null)
            sInstance = new PostActions();

        return sInstance;
    }

    private PostActions() {
        MyApp.getFluxxan().inject(this);
    }

    public void startPostDownload(Post post) {
        dispatch(new Action<>(POST_DOWNLOAD_START, post.getId()));
    }

    public void postFileNotExists(Post post) {
        dispatch(new Action<>(POST_FILE_NOT_EXISTS, post.getId()));
    }

    public void startThumbDownload(Post post) {
        dispatch(new Action<>(THUMB_DOWNLOAD_START, post.getId()));
    }

    public void thumbFileNotExists(Post post) {
        dispatch(new Action<>(THUMB_FILE_NOT_EXISTS, post.getId()));
    }

    /**
     * Toggles playback: a PAUSED post gets POST_PLAY and a LOOPING post gets POST_PAUSE. For any
     * other status nothing is dispatched.
     */
    public void click(Post post, AnalyticsParams.PostViewSource postViewSource) {
        if (post.getStatus() == Post.Status.PAUSED) {
            play(post.getId());
        } else if (post.getStatus() == Post.Status.LOOPING) {
            pause(post.getId(), postViewSource);
        }
    }

    /**
     * Only a PAUSED post can be reset. For any other status the call is dropped without an action.
     */
    public void reset(Post post, AnalyticsParams.PostViewSource postViewSource) {
        if (post.getStatus() == Post.Status.PAUSED) {
            Map<String, Object> data = new HashMap<>();
            data.put("PARAM_ID", post.getId());
            data.put("PARAM_POST_VIEW_SOURCE", postViewSource);
            dispatch(new Action<>(POST_RESET, data));
        }
    }

    /**
     * Chooses by the current liked flag: false sends POST_LIKE and true sends POST_DELETE_LIKE,
     * both with the same map.
     */
    public void like(Post post, AnalyticsParams.PostViewSource postViewSource) {
        Map<String, Object> data = new HashMap<>();
        data.put("PARAM_ID", post.getId());
        data.put("PARAM_POST_VIEW_SOURCE", postViewSource);
        if (!post.getLiked()) {
            dispatch(new Action<>(POST_LIKE, data));
        } else  {
            dispatch(new Action<>(POST_DELETE_LIKE, data));
        }
    }

    /**
     * Same toggle as like, keyed on the pinned flag instead.
     */
    public void pin(Post post, AnalyticsParams.PostViewSource postViewSource) {
        Map<String, Object> data = new HashMap<>();
        data.put("PARAM_ID", post.getId());
        data.put("PARAM_POST_VIEW_SOURCE", postViewSource);
        if (!post.getPinned()) {
            dispatch(new Action<>(POST_PIN, data));
        } else  {
            dispatch(new Action<>(POST_UNPIN, data));
        }
    }

    /**
     * POST_PLAY carries the bare id string, whereas POST_PAUSE carries the map with the view
     * source, so readers of these two actions must unpack different payload types.
     */
    private void play(String id) {
        dispatch(new Action<>(POST_PLAY, id));
    }

    private void pause(String id, AnalyticsParams.PostViewSource postViewSource) {
        Map<String, Object> data = new HashMap<>();
        data.put("PARAM_ID", id);
        data.put("PARAM_POST_VIEW_SOURCE", postViewSource);
        dispatch(new Action<>(POST_PAUSE, data));
    }
}
