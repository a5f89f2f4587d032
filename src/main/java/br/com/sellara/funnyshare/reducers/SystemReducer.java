/*
 * Reducer for gallery saves and the read-write permission flag. postPathToGallery holds the path
 * of the post being saved: it is set by a save request and cleared to an empty string when the
 * save succeeds or fails, so an empty value means no save is pending.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.Map;

public class SystemReducer extends BaseAnnotatedReducer<AppState> {

    @BindAction("SAVE_POST_TO_GALLERY")
    public AppState savePostToGallery(AppState state, Map<String, Object> params) {
        String postPath = (String) params.get("PARAM_PATH");

        // A new path is taken only when none is pending, so a second save request during a save is
        // ignored.
        if (postPath != null && state.getPostPathToGallery().isEmpty() &&
                !state.getPostPathToGallery().equals(postPath)) {
            return AppStateReducer.appStateFrom(state).postPathToGallery(postPath).build();
        }

        return state;
    }

    @BindAction("SAVE_POST_TO_GALLERY_FAILED")
    public AppState savePostToGalleryFailed(AppState state, Object payload) {
        return savePostToGalleryFinished(state);
    }

    @BindAction("SAVE_POST_TO_GALLERY_SUCCESS")
    public AppState savePostToGallerySuccess(AppState state, Object payload) {
        return savePostToGalleryFinished(state);
    }

    private AppState savePostToGalleryFinished(AppState state) {
        // When no save is pending the same state is returned.
        if (!state.getPostPathToGallery().isEmpty()) {
            return AppStateReducer.appStateFrom(state).postPathToGallery("").build();
        }
        return state;
    }

    @BindAction("RW_PERMISSION_ASKED")
    public AppState rwPermissionAsked(AppState state, Object payload) {
        // A one-way flag, set on every RW_PERMISSION_ASKED; nothing in this reducer clears it.
        return AppStateReducer.appStateFrom(state).wasRwPermissionAsked(true).build();
    }

}
