/*
 * Reducer that moves a single post, looked up by id in the state's post map, through its video
 * download and playback statuses, its thumbnail download statuses, and its liked and pinned flags.
 * Each handler reads the post and checks that its current value allows the change. It then copies
 * the post through the immutable builder with one or two fields changed and stores it back with
 * reducePostState. When the post is missing or the change is not allowed, the same state object is
 * returned untouched. Video status goes from NOT_DOWNLOADED or DOWNLOAD_FAILED to DOWNLOADING,
 * then to LOOPING or DOWNLOAD_FAILED, while pause and play swap LOOPING and PAUSED.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.Post;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostReducer extends BaseAnnotatedReducer<AppState> {

    @BindAction("POST_DOWNLOAD_START")
    public AppState downloadStart(AppState state, String postId) {
        Post post = state.getPosts().get(postId);

        if (post == null)
            return state;

        // Only an idle or failed video starts downloading; a post in any other status keeps it, so
        // a repeated start action while DOWNLOADING or LOOPING changes nothing.
        if (post.getStatus() == Post.Status.NOT_DOWNLOADED || post.getStatus() == Post.Status.DOWNLOAD_FAILED) {
            ImmutablePost.Builder builder = createImmutablePostBuilder(post);
            post = builder.status(Post.Status.DOWNLOADING).build();

            return reducePostState(state, post);
        }

        return state;
    }

    @BindAction("POST_DOWNLOAD_SUCCESS")
    public AppState downloadSuccess(AppState state, String postId) {
        Post post = state.getPosts().get(postId);

        // A success counts only for a post that is currently DOWNLOADING, and it moves straight to
        // LOOPING.
        if (post != null && post.getStatus() == Post.Status.DOWNLOADING) {
            ImmutablePost.Builder builder = createImmutablePostBuilder(post);
            post = builder.status(Post.Status.LOOPING).build();

            return reducePostState(state, post);
        }

        return state;
    }

    @BindAction("POST_DOWNLOAD_FAILURE")
    public AppState downloadFailure(AppState state, String postId) {
        Post post = state.getPosts().get(postId);

        // Failure is also accepted only from DOWNLOADING, so a failure arriving after the post
        // already reached LOOPING cannot overwrite it.
        if (post != null && post.getStatus() == Post.Status.DOWNLOADING) {
            ImmutablePost.Builder builder = createImmutablePostBuilder(post);
            post = builder.status(Post.Status.DOWNLOAD_FAILED).build();

            return reducePostState(state, post);
        }

        return state;
    }

    @BindAction("POST_FILE_NOT_EXISTS")
    public AppState fileNotExists(AppState state, String postId) {
        Post post = state.getPosts().get(postId);

        if (post == null) {
            return state;
        }

        // Unlike the download handlers, this reset ignores the current status: a LOOPING or PAUSED
        // post whose file is gone goes back to NOT_DOWNLOADED, which lets downloadStart accept it
        // again.
        ImmutablePost.Builder builder = createImmutablePostBuilder(post);
        post = builder.status(Post.Status.NOT_DOWNLOADED).build();

        return reducePostState(state, post);
    }

    @BindAction("THUMB_DOWNLOAD_START")
    public AppState thumbDownloadStart(AppState state, String postId) {
        Post post = state.getPosts().get(postId);

        if (post == null) {
            return state;
        }

        // Same guard as the video download: only NOT_DOWNLOADED or DOWNLOAD_FAILED thumbnails move
        // to DOWNLOADING.
        if (post.getThumbStatus() == Post.ThumbStatus.NOT_DOWNLOADED ||
                post.getThumbStatus() == Post.ThumbStatus.DOWNLOAD_FAILED) {
            ImmutablePost.Builder builder = createImmutablePostBuilder(post);
            post = builder.thumbStatus(Post.ThumbStatus.DOWNLOADING).build();

            return reducePostState(state, post);
        }

        return state;
    }

    @BindAction("THUMB_DOWNLOAD_SUCCESS")
    public AppState thumbDownloadSuccess(AppState state, String postId) {
        Post post = state.getPosts().get(postId);

        if (post != null && post.getThumbStatus() == Post.ThumbStatus.DOWNLOADING) {
            ImmutablePost.Builder builder = createImmutablePostBuilder(post);
            post = builder.thumbStatus(Post.ThumbStatus.DOWNLOADED).build();

            return reducePostState(state, post);
        }

        return state;
    }

    @BindAction("THUMB_DOWNLOAD_FAILURE")
    public AppState thumbDownloadFailure(AppState state, String postId) {
        Post post = state.getPosts().get(postId);

        if (post != null && post.getThumbStatus() == Post.ThumbStatus.DOWNLOADING) {
            ImmutablePost.Builder builder = createImmutablePostBuilder(post);
            post = builder.thumbStatus(Post.ThumbStatus.DOWNLOAD_FAILED).build();

            return reducePostState(state, post);
        }

        return state;
    }

    @BindAction("THUMB_FILE_NOT_EXISTS")
    public AppState thumbFileNotExists(AppState state, String postId) {
        Post post = state.getPosts().get(postId);

        if (post == null) {
            return state;
        }

        // Resets the thumbnail status whatever it was, so a later THUMB_DOWNLOAD_START is accepted
        // again.
        ImmutablePost.Builder builder = createImmutablePostBuilder(post);
        post = builder.thumbStatus(Post.ThumbStatus.NOT_DOWNLOADED).build();

        return reducePostState(state, post);
    }

    @BindAction("POST_PLAY")
    public AppState postPlay(AppState state, String postId) {
        Post post = state.getPosts().get(postId);

        // Only a PAUSED post resumes; posts still downloading or never downloaded are not started
        // by a play action.
        if (post != null && post.getStatus() == Post.Status.PAUSED) {
            ImmutablePost.Builder builder = createImmutablePostBuilder(post);
            post = builder.status(Post.Status.LOOPING).build();

            return reducePostState(state, post);
        }

        return state;
    }

    @BindAction("POST_PAUSE")
    public AppState pause(AppState state, Map<String, Object> params) {
        // The id comes from the action's parameter map under "PARAM_ID" and is used directly as
        // the map key.
        Post post = state.getPosts().get(params.get("PARAM_ID"));

        if (post != null && post.getStatus() == Post.Status.LOOPING) {
            ImmutablePost.Builder builder = createImmutablePostBuilder(post);
            post = builder.status(Post.Status.PAUSED).build();

            return reducePostState(state, post);
        }

        return state;
    }

    @BindAction("POST_RESET")
    public AppState postReset(AppState state, Map<String, Object> params) {
        String postId = (String) params.get("PARAM_ID");

        // A reset reuses postPlay, so it only has an effect on a PAUSED post, which goes back to
        // LOOPING.
        return postPlay(state, postId);
    }

    @BindAction("POST_LIKE")
    public AppState postLike(AppState state, Map<String, Object> params) {
        Post post = state.getPosts().get(params.get("PARAM_ID"));
        // A post no longer in the state is left alone, as pin and unpin do.
        if (post == null) return state;
        Boolean alreadyLiked = post.getLiked();

        // Liking an already liked post returns the state unchanged, so the count is never
        // incremented twice.
        if (alreadyLiked) return state;

        ImmutablePost.Builder builder = createImmutablePostBuilder(post);
        int currentLikes = post.getLikes();

        // The flag and the count change together, e.g. likes 4 and liked false become likes 5 and
        // liked true.
        post = builder.liked(true).likes(currentLikes + 1).build();

        return reducePostState(state, post);
    }

    @BindAction("POST_DELETE_LIKE")
    public AppState postDeleteLike(AppState state, Map<String, Object> params) {
        Post post = state.getPosts().get(params.get("PARAM_ID"));
        if (post == null) return state;
        Boolean alreadyRemovedLike = !post.getLiked();

        // Removing a like that is not set is a no-op, mirroring postLike.
        if (alreadyRemovedLike) return state;

        ImmutablePost.Builder builder = createImmutablePostBuilder(post);
        int currentLikes = post.getLikes();

        // Math.max keeps the count from going negative: a liked post with likes 0 stays at 0 while
        // liked becomes false.
        post = builder.liked(false).likes(Math.max(0, currentLikes - 1)).build();

        return reducePostState(state, post);
    }

    @BindAction("POST_PIN")
    public AppState postPin(AppState state, Map<String, Object> params) {
        Post post = state.getPosts().get(params.get("PARAM_ID"));

        // Pinning an already pinned post returns the same state instance.
        if (post != null && !post.getPinned()) {
            ImmutablePost.Builder builder = createImmutablePostBuilder(post);
            post = builder.pinned(true).build();

            return reducePostState(state, post);
        }

        return state;
    }

    @BindAction("POST_UNPIN")
    public AppState postUnpin(AppState state, Map<String, Object> params) {
        Post post = state.getPosts().get(params.get("PARAM_ID"));

        if (post != null && post.getPinned()) {
            ImmutablePost.Builder builder = createImmutablePostBuilder(post);
            post = builder.pinned(false).build();

            return reducePostState(state, post);
        }

        return state;
    }


    // Utils

    private static ImmutablePost.Builder createImmutablePostBuilder(Post post) {
        // from copies every field of the post, so callers only set the fields they change.
        return ImmutablePost.builder().from(post);
    }

    private static AppState reducePostState(AppState state, Post post) {
        // The map is copied so the previous state's map is left as it was; since the id is already
        // a key, put replaces the value and the LinkedHashMap keeps the post in its original
        // position.
        Map<String, Post> posts = new LinkedHashMap<>(state.getPosts());
        posts.put(post.getId(), post);

        // Rebuilds the AppState with only the posts map replaced.
        return AppStateReducer.appStateFrom(state).posts(posts).build();
    }

}
