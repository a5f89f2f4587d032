/*
 * Reducer that drives the single Shareable in AppState through a cycle. It starts EMPTY, becomes
 * PREPARING when a share is requested for a post, and PREPARED once the prepared file's path
 * arrives. When preparation fails or the share succeeds or fails, it goes back to EMPTY with its
 * post fields cleared. Each step checks the current status first, so one share is handled at a
 * time and an action arriving in the wrong phase leaves the Shareable unchanged.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableShareable;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Shareable;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.Map;

public class ShareReducer extends BaseAnnotatedReducer<AppState> {

    // Share
    @BindAction("PREPARE_SHARE")
    public AppState prepareShare(AppState state, Map<String, Object> params) {
        Shareable shareable = state.getShareable();

        // A new request is ignored while another share is PREPARING or PREPARED.
        if (shareable.getStatus() != Shareable.Status.EMPTY) {
            return state;
        }

        String postId = (String) params.get("PARAM_ID");
        Post post = state.getPosts().get(postId);
        // Type and mode come from the action parameters as enum values and are stored as given.
        Shareable.Type sharingType = (Shareable.Type) params.get("PARAM_SHAREABLE_TYPE");
        Shareable.Mode sharingMode = (Shareable.Mode) params.get("PARAM_SHAREABLE_MODE");

        // The post's description is copied into the Shareable, and the status becomes PREPARING.
        shareable = getShareableBuilder(shareable).postId(postId).postDesc(post.getDescription())
                .type(sharingType).mode(sharingMode).status(Shareable.Status.PREPARING).build();

        return reduceShareable(state, shareable);
    }

    @BindAction("PREPARE_SHARE_SUCCEED")
    public AppState prepareShareSucceed(AppState state, String path) {
        Shareable shareable = state.getShareable();

        // A path is accepted only while PREPARING, so a success arriving after the Shareable was
        // reset to EMPTY is dropped.
        if (shareable.getStatus() != Shareable.Status.PREPARING) {
            return state;
        }

        ImmutableShareable.Builder shareableBuilder = getShareableBuilder(shareable);
        shareable = shareableBuilder.sharePath(path).status(Shareable.Status.PREPARED).build();

        return reduceShareable(state, shareable);
    }

    @BindAction("PREPARE_SHARE_FAILED")
    public AppState prepareShareFailed(AppState state, Object payload) {
        Shareable shareable = state.getShareable();
        // All three ending actions go through finishShare, so they reset the Shareable the same
        // way.
        return reduceShareable(state, finishShare(shareable));
    }

    @BindAction("SHARE_SUCCEED")
    public AppState shareSucceed(AppState state, Object payload) {
        Shareable shareable = state.getShareable();
        return reduceShareable(state, finishShare(shareable));
    }

    @BindAction("SHARE_FAILED")
    public AppState shareFailed(AppState state, Object payload) {
        Shareable shareable = state.getShareable();
        return reduceShareable(state, finishShare(shareable));
    }

    // Utils
    private static Shareable finishShare(Shareable shareable) {
        // A Shareable that is neither PREPARING nor PREPARED is returned as is, though
        // reduceShareable still builds a new AppState around it.
        if (shareable.getStatus() != Shareable.Status.PREPARING &&
                shareable.getStatus() != Shareable.Status.PREPARED) {
            return shareable;
        }

        // postId, postDesc, sharePath, type and status are reset, while mode keeps its last value.
        return getShareableBuilder(shareable).postId("").postDesc("").sharePath("")
                .type(Shareable.Type.UNDEFINED).status(Shareable.Status.EMPTY).build();
    }

    private static ImmutableShareable.Builder getShareableBuilder(Shareable shareable) {
        return ImmutableShareable.builder().from(shareable);
    }

    private static AppState reduceShareable(AppState state, Shareable shareable) {
        return AppStateReducer.appStateFrom(state).shareable(shareable).build();
    }

}
