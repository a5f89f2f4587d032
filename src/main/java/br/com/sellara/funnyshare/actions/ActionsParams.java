/*
 * Shared string keys for the parameter maps that action creators put in Action payloads. For
 * example, AnalyticsActions.postView stores PARAM_ID and PARAM_POST_VIEW_SOURCE. Each key's value
 * equals its own name, which keeps every key distinct.
 */
package br.com.sellara.funnyshare.actions;

public final class ActionsParams {

    public static final String PARAM_ID = "PARAM_ID";
    public static final String PARAM_TAG = "PARAM_TAG";
    public static final String PARAM_PATH = "PARAM_PATH";
    public static final String PARAM_POSTS = "PARAM_POSTS";
    public static final String PARAM_HAS_MORE = "PARAM_HAS_MORE";
    public static final String PARAM_CATEGORY = "PARAM_CATEGORY";
    public static final String PARAM_HTTP_ERROR = "PARAM_HTTP_ERROR";
    public static final String PARAM_UPLOAD_FILE_EXT = "PARAM_UPLOAD_FILE_EXT";
    public static final String PARAM_SHAREABLE_TYPE = "PARAM_SHAREABLE_TYPE";
    public static final String PARAM_SHAREABLE_MODE = "PARAM_SHAREABLE_MODE";
    public static final String PARAM_SOCIAL_NETWORK = "PARAM_SOCIAL_NETWORK";
    public static final String PARAM_POST_VIEW_SOURCE = "PARAM_POST_VIEW_SOURCE";
    public static final String PARAM_SIGN_IN_METHOD = "PARAM_SIGN_IN_METHOD";
    public static final String PARAM_SIGN_IN_VIEW_SOURCE = "PARAM_SIGN_IN_VIEW_SOURCE";
    public static final String PARAM_SOCIAL_VIEW_SOURCE = "PARAM_SOCIAL_VIEW_SOURCE";
    public static final String PARAM_UPLOAD_VIEW_SOURCE = "PARAM_UPLOAD_VIEW_SOURCE";

    /**
     * The user id and token keys are grouped apart from the request and analytics keys above.
     */
    public static final String PARAM_USER_ID = "PARAM_USER_ID";
    public static final String PARAM_USER_TOKEN = "PARAM_USER_TOKEN";

    /**
     * Private so the class stays a holder of constants and is never instantiated.
     */
    private ActionsParams() {
        // EMPTY CONSTRUCTOR
    }

}
