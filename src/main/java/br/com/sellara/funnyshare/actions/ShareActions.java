/*
 * Dispatches the actions around sharing a post. prepareShare bundles the post id, shareable type,
 * shareable mode and view source into one map payload, while the share success and failure actions
 * carry nothing. Calls run on the caller's thread through a lazily created instance that is
 * injected into the app's Fluxxan.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.Shareable;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.util.HashMap;
import java.util.Map;

public final class ShareActions extends BaseActionCreator {

    public static final String PREPARE_SHARE = "PREPARE_SHARE";
    public static final String PREPARE_SHARE_SUCCEED = "PREPARE_SHARE_SUCCEED";
    public static final String PREPARE_SHARE_FAILED = "PREPARE_SHARE_FAILED";
    public static final String SHARE_SUCCEED = "SHARE_SUCCEED";
    public static final String SHARE_FAILED = "SHARE_FAILED";

    private static ShareActions sInstance;

    public static ShareActions getInstance() {
        if (sInstance == null)
            sInstance = new ShareActions();

        return sInstance;
    }

    private ShareActions() {
        MyApp.getFluxxan().inject(this);
    }

    public void prepareShare(String postId,
                             Shareable.Type shareableType,
                             Shareable.Mode shareableMode,
                             AnalyticsParams.PostViewSource postViewSource) {
        // The keys are plain strings that readers of PREPARE_SHARE must match exactly. All four
        // values are stored as given; HashMap accepts null values, so a null argument is passed
        // through.
        Map<String, Object> data = new HashMap<>();
        data.put("PARAM_ID", postId);
        data.put("PARAM_SHAREABLE_TYPE", shareableType);
        data.put("PARAM_SHAREABLE_MODE", shareableMode);
        data.put("PARAM_POST_VIEW_SOURCE", postViewSource);

        dispatch(new Action<>(PREPARE_SHARE, data));
    }

    public void shareSucceed() {
        dispatch(new Action<>(SHARE_SUCCEED));
    }

    public void shareFailed() {
        dispatch(new Action<>(SHARE_FAILED));
    }
}
