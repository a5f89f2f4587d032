/*
 * Dispatches system-level events: saving a post to the gallery and its outcome, the read/write
 * permission prompt, and a missing mail app. savePostToGallery is the one asynchronous path. It
 * asks DataManager for the post's local file path, dispatches from the callback, and signals
 * PostActions when the file is absent. The other methods dispatch right away on the caller's
 * thread.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Shareable;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class SystemActions extends BaseActionCreator {

    public static final String SAVE_POST_TO_GALLERY = "SAVE_POST_TO_GALLERY";
    public static final String SAVE_POST_TO_GALLERY_SUCCESS = "SAVE_POST_TO_GALLERY_SUCCESS";
    public static final String SAVE_POST_TO_GALLERY_FAILED = "SAVE_POST_TO_GALLERY_FAILED";
    public static final String RW_PERMISSION_ASKED = "RW_PERMISSION_ASKED";
    public static final String NO_MAIL_APP = "NO_MAIL_APP";

    private static SystemActions sInstance;

    public static SystemActions getInstance() {
        if (sInstance == null)
            sInstance = new SystemActions();

        return sInstance;
    }

    private SystemActions() {
        MyApp.getFluxxan().inject(this);
    }

    public void savePostToGallery(Post post, AnalyticsParams.PostViewSource postViewSource) {
        // The dispatch happens inside the callback, so it may run after this method returns and on
        // whatever thread DataManager calls it from.
        DataManager.getInstance().asyncReadPostFile(post.getId(), filePath -> {
            Map<String, Object> data = new HashMap<>();
            data.put("PARAM_ID", post.getId());
            data.put("PARAM_PATH", filePath);
            data.put("PARAM_POST_VIEW_SOURCE", postViewSource);

            // SAVE_POST_TO_GALLERY is sent even when the path is null or the file is missing. In
            // that case POST_FILE_NOT_EXISTS follows it, so the save request is dispatched first.
            dispatch(new Action<>(SAVE_POST_TO_GALLERY, data));

            if (filePath == null || !new File(filePath).exists()) {
                PostActions.getInstance().postFileNotExists(post);
            }
        });
    }

    public void savePostToGallerySuccess(AnalyticsParams.PostViewSource postViewSource){
        Map<String, Object> data = new HashMap<>();
        data.put("PARAM_POST_VIEW_SOURCE", postViewSource);

        dispatch(new Action<>(SAVE_POST_TO_GALLERY_SUCCESS, data));
    }

    public void savePostToGalleryFailed(Shareable.Failure failure) {
        dispatch(new Action<>(SAVE_POST_TO_GALLERY_FAILED, failure));
    }

    public void rwPermissionAsked(){
        dispatch(new Action<>(RW_PERMISSION_ASKED));
    }

    public void noMailApp() {
        dispatch(new Action<>(NO_MAIL_APP));
    }
}
