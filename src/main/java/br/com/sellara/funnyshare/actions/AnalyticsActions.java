/*
 * Dispatches analytics-only actions for post views, sign-in screens and attempts, upload starts
 * and social prompts. Single-value events carry their enum directly as the payload. Two-value
 * events pack a HashMap keyed by ActionsParams constants, so consumers must know, per action type,
 * which payload shape to read. The singleton binds to the store on its first getInstance call.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams.PostViewSource;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams.SignInMethod;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams.SignInViewSource;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams.SocialNetwork;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams.SocialViewSource;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams.UploadViewSource;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.util.HashMap;
import java.util.Map;

import static br.com.sellara.funnyshare.actions.ActionsParams.PARAM_ID;
import static br.com.sellara.funnyshare.actions.ActionsParams.PARAM_POST_VIEW_SOURCE;
import static br.com.sellara.funnyshare.actions.ActionsParams.PARAM_SIGN_IN_METHOD;
import static br.com.sellara.funnyshare.actions.ActionsParams.PARAM_SIGN_IN_VIEW_SOURCE;
import static br.com.sellara.funnyshare.actions.ActionsParams.PARAM_SOCIAL_NETWORK;
import static br.com.sellara.funnyshare.actions.ActionsParams.PARAM_SOCIAL_VIEW_SOURCE;

public final class AnalyticsActions extends BaseActionCreator {

    public static final String POST_VIEW = "POST_VIEW";

    public static final String SIGN_IN_VIEW = "SIGN_IN_VIEW";
    public static final String SIGN_IN_ATTEMPT = "SIGN_IN_ATTEMPT";

    public static final String UPLOAD_START = "UPLOAD_START";

    public static final String SOCIAL_ACCEPT = "SOCIAL_ACCEPT";
    public static final String SOCIAL_VIEW = "SOCIAL_VIEW";

    private static AnalyticsActions sInstance;

    private AnalyticsActions() {
        MyApp.getFluxxan().inject(this);
    }

    public static AnalyticsActions getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticsActions();
        }

        return sInstance;
    }

    /**
     * The payload is a map with PARAM_ID set to the post id and PARAM_POST_VIEW_SOURCE set to the
     * enum. A HashMap accepts nulls, so a null id or source is passed on as is.
     */
    public void postView(String postId, PostViewSource postViewSource) {
        Map<String, Object> actionParams = new HashMap<>();
        actionParams.put(PARAM_ID, postId);
        actionParams.put(PARAM_POST_VIEW_SOURCE, postViewSource);

        dispatch(new Action<>(POST_VIEW, actionParams));
    }

    /**
     * Unlike SIGN_IN_ATTEMPT, the payload is the bare enum, not a map.
     */
    public void signInView(SignInViewSource signInViewSource) {
        dispatch(new Action<>(SIGN_IN_VIEW, signInViewSource));
    }

    /**
     * Carries both the screen the attempt came from and the chosen method, under
     * PARAM_SIGN_IN_VIEW_SOURCE and PARAM_SIGN_IN_METHOD.
     */
    public void signInAttempt(SignInViewSource signInViewSource, SignInMethod signInMethod) {
        Map<String, Object> actionParams = new HashMap<>();
        actionParams.put(PARAM_SIGN_IN_VIEW_SOURCE, signInViewSource);
        actionParams.put(PARAM_SIGN_IN_METHOD, signInMethod);

        dispatch(new Action<>(SIGN_IN_ATTEMPT, actionParams));
    }

    /**
     * The upload source enum is the whole payload.
     */
    public void uploadStart(UploadViewSource uploadViewSource) {
        dispatch(new Action<>(UPLOAD_START, uploadViewSource));
    }

    /**
     * SOCIAL_VIEW carries only the view source; socialAccept below adds the network in a map.
     */
    public void socialView(SocialViewSource socialViewSource) {
        dispatch(new Action<>(SOCIAL_VIEW, socialViewSource));
    }

    /**
     * The map holds PARAM_SOCIAL_VIEW_SOURCE and PARAM_SOCIAL_NETWORK, which lets a consumer tell
     * which prompt led to which network being accepted.
     */
    public void socialAccept(SocialViewSource socialViewSource, SocialNetwork socialNetwork) {
        Map<String, Object> actionParams = new HashMap<>();
        actionParams.put(PARAM_SOCIAL_VIEW_SOURCE, socialViewSource);
        actionParams.put(PARAM_SOCIAL_NETWORK, socialNetwork);

        dispatch(new Action<>(SOCIAL_ACCEPT, actionParams));
    }

}
