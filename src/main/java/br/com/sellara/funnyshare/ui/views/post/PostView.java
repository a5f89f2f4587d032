/*
 * Abstract base for views that show one post from the app state. Binding a post with withPost
 * resets the view's fields, starts a thumb download or an asynchronous thumb file read, and then
 * renders. Store updates reach the view through hasStateChanged and updateState, which look up the
 * bound post's id in AppState and react to status changes by starting downloads or reloading the
 * thumb. render redraws the media only when mRefreshMedia is set and wasShown() holds. Subclasses
 * supply findViews, initializeViews and mediaRender, and build their layout through inflate(id).
 */
package br.com.sellara.funnyshare.ui.views.post;

import android.content.Context;
import android.support.annotation.LayoutRes;

import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.PostInterpreter;
import br.com.sellara.funnyshare.ui.react.ReactiveView;

import com.umaplay.fluxxan.util.ThreadUtils;

import java.io.File;

public abstract class PostView extends ReactiveView {

    protected AnalyticsParams.PostViewSource mSource;
    protected Post mPost;
    protected String mThumbPath;
    protected boolean mRefreshMedia;
    protected int mMediaHeight;
    protected int mMediaWidth;

    public PostView(Context context, AnalyticsParams.PostViewSource postViewSource) {
        super(context);
        setSource(postViewSource);
    }

    public Post getPost() {
        return mPost;
    }

    /**
     * Rebinds only when the id differs from the current post, so binding the same post again keeps
     * the view untouched. It calls getId on both posts, so post must be non-null and mPost must
     * already hold a post, as initialState sets one.
     */
    public PostView withPost(Post post) {
        if (!post.getId().equals(mPost.getId())) {
            // Reset comes first so the previous post's thumb path and sizes cannot leak into the
            // new one.
            initialState();
            onBinded(post);
            render();
        }
        return this;
    }

    public void setSource(AnalyticsParams.PostViewSource source) {
        mSource = source;
    }

    @Override
    public boolean hasStateChanged(AppState newState, AppState oldState) {
        // Only true when the store holds a post under the bound id that is not equal to mPost.
        return getNewPost(newState) != null;
    }

    @Override
    public void updateState(AppState newState) {
        Post newPost = getNewPost(newState);
        if (newPost != null) {
            updateState(newPost);
        }
    }

    @Override
    public void render() {
        // The flag is cleared before drawing, so each request redraws the media once. If the view
        // was not shown yet, the flag stays set and a later render draws it.
        if (mRefreshMedia && wasShown()) {
            mRefreshMedia = false;
            mediaRender();
        }
    }

    @Override
    protected void initialState() {
        // Gives mPost a built post rather than null, so the id comparisons in withPost and
        // getNewPost work before any bind.
        mPost = ImmutablePost.builder().build();
        mThumbPath = null;
        mRefreshMedia = false;
        mMediaHeight = 0;
        mMediaWidth = 0;
    }

    protected void inflate(@LayoutRes int id) {
        inflate(getContext(), id, this);
        findViews();
        initializeViews();
    }

    protected void setThumbState(final Post post) {
        // The read is asynchronous, and render touches views, so its result is applied on the main
        // thread.
        DataManager.getInstance().asyncReadThumbFile(post.getId(), thumbPath -> ThreadUtils.runOnMain(() -> {
            // A null path or a file missing on disk is reported as an action, and the stored thumb
            // path is left unchanged. A path for a post other than the one now bound is dropped.
            if (!(thumbPath != null && new File(thumbPath).exists())) {
                // notifies that the thumb file doesn't exist
                PostActions.getInstance().thumbFileNotExists(post);
            } else if (post.getId().equals(mPost.getId())) {
                // updates the thumb path in the UI, unless the view was bound to another post since
                mThumbPath = thumbPath;
                mRefreshMedia = true;
            }
            render();
        }));
    }

    abstract protected void mediaRender();

    abstract protected void findViews();

    abstract protected void initializeViews();

    /**
     * Each handler compares the incoming post with the still-bound mPost, so they fire only on
     * status transitions.
     */
    protected void onStateChanged(Post post) {
        onDownloadedThumb(post);
        onDownloadThumbFailed(post);
        onDownloadPostFailed(post);
    }

    /**
     * onStateChanged must run before mPost is replaced. If the order were swapped, every status
     * comparison would see equal values and no download would start.
     */
    private void updateState(Post post) {
        onStateChanged(post);
        mPost = post;
    }

    private Post getNewPost(AppState newState) {
        // For example, if the store's post for this id equals mPost, the result is null and no
        // update happens. An id missing from the store also gives null.
        Post newPost = newState.getPosts().get(mPost.getId());
        if (newPost == null || mPost.equals(newPost)) {
            return null;
        }
        return newPost;
    }

    protected void onBinded(Post post) {
        // A thumb that still needs downloading is requested on a background thread. Otherwise the
        // thumb file is read from disk.
        if (PostInterpreter.isToDownloadThumb(post)) {
            ThreadUtils.runInBackground(() -> PostActions.getInstance().startThumbDownload(post));
        } else {
            setThumbState(post);
        }
        // Set even before a thumb path exists, so the next render applies the post's width and
        // height to the media.
        mRefreshMedia = true;
        mMediaHeight = post.getHeight();
        mMediaWidth = post.getWidth();
        mPost = post;
    }

    private void onDownloadedThumb(Post post) {
        // Loads the thumb when its status has just changed to downloaded and no path is held yet.
        if (!post.getThumbStatus().equals(mPost.getThumbStatus()) &&
                PostInterpreter.isThumbDownloaded(post) &&
                mThumbPath == null) {
            setThumbState(post);
        }
    }

    private void onDownloadPostFailed(Post post) {
        // Starts the post file download in the background when the post status has just changed to
        // one that needs the file.
        if (!post.getStatus().equals(mPost.getStatus()) &&
                PostInterpreter.isToDownloadFile(post)) {
            ThreadUtils.runInBackground(() -> PostActions.getInstance().startPostDownload(post));
        }
    }

    private void onDownloadThumbFailed(Post post) {
        if (!post.getThumbStatus().equals(mPost.getThumbStatus()) &&
                PostInterpreter.isToDownloadThumb(post)) {
            ThreadUtils.runInBackground(() -> PostActions.getInstance().startThumbDownload(post));
        }
    }
}
