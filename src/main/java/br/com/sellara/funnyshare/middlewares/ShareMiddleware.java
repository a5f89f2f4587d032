/*
 * Handles PREPARE_SHARE by asking DataManager for the post's stored file path and checking that
 * the file exists on disk. It dispatches PREPARE_SHARE_SUCCEED with the path, or
 * PREPARE_SHARE_FAILED followed by POST_FILE_NOT_EXISTS with the post id. Every result action is
 * dispatched on a background thread.
 */
package br.com.sellara.funnyshare.middlewares;

import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Shareable;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;
import com.umaplay.fluxxan.util.ThreadUtils;

import java.io.File;
import java.util.Map;

public class ShareMiddleware extends BaseMiddleware<AppState> {

    @Override
    public void intercept(AppState appState, Action action) throws Exception {
        switch (action.Type) {
            case "PREPARE_SHARE": prepareShare(appState, action);         break;
        }
    }

    /*
        ----------------------- Preparing to share -----------------------
     */

    private void prepareShare(AppState appState, Action action) {
        // A new request while a preparation is in progress is ignored.
        if (appState.getShareable().getStatus().equals(Shareable.Status.PREPARING)) {
            return;
        }

        Map map = (Map) action.Payload;
        // The payload is a map whose PARAM_ID is looked up among the app state's posts.
        prepare(appState.getPosts().get(map.get("PARAM_ID")));
    }

    private void prepare(Post post) {
        final String file = DataManager.getInstance().readPostFile(post.getId());

        // A null path and a path with no file on disk both count as failure.
        if (file == null || !new File(file).exists()) {
            dispatchPrepare(new Action<>("PREPARE_SHARE_FAILED"));
            dispatchPrepare(new Action<>("POST_FILE_NOT_EXISTS", post.getId()));
        } else {
            dispatchPrepare(new Action<>("PREPARE_SHARE_SUCCEED", file));
        }
    }

    private void dispatchPrepare(Action action) {
        // Dispatching runs on a background thread rather than inside the current intercept call.
        ThreadUtils.runInBackground(() -> {
            mDispatcher.dispatch(action);
        });
    }
}
