/*
 * Turns dispatched Fluxxan actions and store state changes into analytics calls through two
 * injected sinks: one takes named events with a Bundle of properties, the other takes user
 * dimensions. Every intercepted action goes to logActions, which tries one family of action types
 * after another and stops at the first switch that matches. Accepted dispatches also go through
 * the ad-impression milestone check in afterDispatch. State changes that pass hasStateChanged
 * reach onStateChanged, which sets the sign-in and connection dimensions again only when the new
 * state differs from the cached user or connectivity. Event names and property keys come from
 * AnalyticsNames, and most property values come from AnalyticsHelper.
 */
package br.com.sellara.funnyshare.middlewares.analytics;

import android.os.Bundle;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Connectivity;
import br.com.sellara.funnyshare.models.User;
import br.com.sellara.funnyshare.models.interpreters.DatabaseInterpreter;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;

import com.google.common.collect.Iterables;
import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.StateListener;
import com.umaplay.fluxxan.impl.BaseMiddleware;

public class AnalyticsMiddleware
        extends BaseMiddleware<AppState>
        implements StateListener<AppState>,
        DispatchListener<AppState> {

    /**
     * Receives every event; all event logging in this class goes through logEvent to this sink.
     */
    private LogEventAnalytics mLogEventAnalytics;
    /**
     * Receives dimensions; only the LOGGED and CONNECTION dimensions are set through it.
     */
    private DimensionAnalytics mDimensionAnalytics;

    /**
     * Last user for which the sign-in dimension was sent; it is null until the first send, which
     * makes the first eligible state always send.
     */
    private User mUser;
    /**
     * Last connectivity for which the connection dimension was sent; it is null at start, so the
     * first state change always sets the dimension.
     */
    private Connectivity mConnectivity;

    public AnalyticsMiddleware(LogEventAnalytics logEventAnalytics,
                               DimensionAnalytics dimensionAnalytics) {

        mLogEventAnalytics = logEventAnalytics;
        mDimensionAnalytics = dimensionAnalytics;
    }

    @Override
    public void intercept(AppState state, Action action) {
        // Actions are logged here whether or not the store later accepts them; only the impression
        // milestones in afterDispatch wait for acceptance.
        logActions(state, action);
    }

    @Override
    public void beforeDispatch(Action action, AppState state) {}

    @Override
    public void afterDispatch(Action action, AppState state, Boolean accepted, Boolean changed) {
        // Rejected actions never count toward impression milestones; the state passed here is the
        // one after dispatch.
        if (accepted) {
            logImpressions(state, action);
        }
    }

    @Override
    public void onDispatchException(Action action, Exception e) {}

    @Override
    public boolean hasStateChanged(AppState next, AppState previous) {
        // Only a change in the DB-loaded flag, the user's token or the connectivity reaches
        // onStateChanged. A different User with the same token does not trigger it, even though
        // isToLogLoggedDimension compares whole users. equals is called on the next state's
        // values, so those getters and the token must be non-null.
        return !next.getLoadedFromDB().equals(previous.getLoadedFromDB())
                || !next.getUser().getToken().equals(previous.getUser().getToken())
                || !next.getConnectivity().equals(previous.getConnectivity());
    }

    @Override
    public void onStateChanged(AppState state) {
        // The two checks are independent, so one state change can set both dimensions, either one,
        // or neither.
        if (isToLogLoggedDimension(state)) {
            logWhenSignStateChange(state);
        }

        if (isToLogConnectivityDimension(state)) {
            logWhenConnectivityStateChange(state);
        }
    }

    private void logEvent(String event, Bundle bundle) {
        mLogEventAnalytics.logEvent(event, bundle);
    }

    private void logActions(AppState state, Action action) {

        // Each log* method returns true only when its switch matched the type, so the first
        // matching family ends the search. The social family comes last, so its result is not
        // needed. The type strings are distinct across families, so this order does not change
        // which handler runs.
        if (logPostActions(state, action)) {
            return;
        }

        if (logNavigationActions(action)) {
            return;
        }

        if (logFeedsActions(state, action)) {
            return;
        }

        if (logSignInActions(action)) {
            return;
        }

        if (logUploadActions(state, action)) {
            return;
        }

        if (logRateActions(state, action)) {
            return;
        }

        logSocialActions(action);
    }

    private boolean isToLogImpressions(AppState state) {

        // Counts 10, 50 and 100 qualify, and so does every multiple of 250, such as 250, 500 and
        // 750; 0 also passes the modulo test. Counts such as 25 or 200 do not.
        return state.getAdsImpressions() == 10
                || state.getAdsImpressions() == 50
                || state.getAdsImpressions() == 100
                || state.getAdsImpressions() % 250 == 0;
    }

    /**
     * The sign-in dimension is sent only once data has been loaded from the database, and only
     * when the user differs from the cached one. A run of states with an equal user therefore sets
     * it once.
     */
    private boolean isToLogLoggedDimension(AppState state) {

        // Perf.: Prevent unnecessary dimension setting.

        return (mUser == null || !mUser.equals(state.getUser()))
                && DatabaseInterpreter.isLoadedFromDB(state);
    }

    /**
     * There is no load precondition here, unlike the sign-in check.
     */
    private boolean isToLogConnectivityDimension(AppState state) {

        // Perf.: Prevent unnecessary dimension setting.

        return mConnectivity == null || !mConnectivity.equals(state.getConnectivity());
    }

    private void logWhenSignStateChange(AppState state) {
        // Perf.: Save it to prevent unnecessary dimension setting.

        mUser = state.getUser();

        // Whether the user is logged in is decided by SignInInterpreter on the whole state, not by
        // the cached user field.
        if (SignInInterpreter.isLoggedIn(state)) {
            setSignInDimension(AnalyticsNames.DIMENSION_LOGGED_TRUE);
        } else {
            setSignInDimension(AnalyticsNames.DIMENSION_LOGGED_FALSE);
        }
    }

    private void logWhenConnectivityStateChange(AppState state) {

        // Perf.: Save it to prevent unnecessary dimension setting.

        mConnectivity = state.getConnectivity();

        // A connected state maps to LIMITED or UNLIMITED by its data limit. If it has any other
        // data limit, no dimension is set, yet mConnectivity is still updated, so it is not tried
        // again until the connectivity changes.
        if (mConnectivity.getConnected()) {

            if (mConnectivity.getDataLimit().equals(Connectivity.DataLimit.LIMITED)) {
                setConnectionDimension(AnalyticsNames.DIMENSION_CONNECTION_LIMITED);

            } else if (mConnectivity.getDataLimit().equals(Connectivity.DataLimit.UNLIMITED)) {
                setConnectionDimension(AnalyticsNames.DIMENSION_CONNECTION_UNLIMITED);
            }

        } else {
            setConnectionDimension(AnalyticsNames.DIMENSION_CONNECTION_DISCONNECTED);
        }
    }

    private void logImpressions(AppState state, Action action) {
        // Only ad impression and interstitial-open actions count. The event name embeds the count,
        // so 500 impressions logs "IMPRESSIONS_500" with a null bundle.
        if ((action.Type.equals("AD_IMPRESSION")
                || action.Type.equals("INTERSTITIAL_OPENED"))
                && isToLogImpressions(state)) {

            logEvent(AnalyticsNames.IMPRESSIONS_X + state.getAdsImpressions(), null);
        }
    }

    private boolean logPostActions(AppState state, Action action) {

        // result starts true and only the default branch clears it, so the return value says
        // whether this family handled the type; the other family methods follow the same pattern.
        boolean result = true;

        // A switch on a String calls hashCode on it, so a null action.Type throws a
        // NullPointerException here.
        switch (action.Type) {

            case "POST_VIEW":
                // All nine post cases use the same bundle from
                // AnalyticsHelper.createBasePostBundle; only the event name differs between them.
                logPostViewAction(state, action);
                break;

            case "POST_RESET":
                logPostReplayAction(state, action);
                break;

            case "POST_PAUSE":
                logPostPauseAction(state, action);
                break;

            case "POST_LIKE":
                logPostLikeAction(state, action);
                break;

            case "POST_DELETE_LIKE":
                logPostDeleteLikeAction(state, action);
                break;

            case "POST_PIN":
                logPostPinAction(state, action);
                break;

            case "POST_UNPIN":
                logPostUnpinAction(state, action);
                break;

            case "PREPARE_SHARE":
                logPostShareAction(state, action);
                break;

            case "SAVE_POST_TO_GALLERY":
                logPostSaveToGalleryAction(state, action);
                break;

            default:
                result = false;
        }

        return result;
    }

    private boolean logNavigationActions(Action action) {

        boolean result = true;

        switch (action.Type) {
            case "CHANGE_SECTION":
                logSectionAction(action);
                break;

            case "CHANGE_PROFILE_FEED":
                logProfileFeedViewAction(action);
                break;

            case "CHANGE_HOME_FEED":
                logHomeFeedViewAction(action);
                break;

            case "CHANGE_CATEGORY_FEED":
                logCategoryFeedViewAction(action);
                break;

            case "CHANGE_TAG_FEED":
                logTagFeedViewAction(action);
                break;

            case "CHANGE_SEARCH_FEED":
                logSearchFeedViewAction(action);
                break;

            default:
                result = false;
        }

        return result;
    }

    private boolean logFeedsActions(AppState state, Action action) {

        boolean result = true;

        switch (action.Type) {
            case "FRESH_REFETCHING":
                // Fresh and top refetches share the home handler; the feed value is passed in
                // rather than read from the state.
                logHomeListRefetchAction(action, AnalyticsNames.FRESH_FEED_PROPERTY_VALUE);
                break;

            case "TOP_REFETCHING":
                logHomeListRefetchAction(action, AnalyticsNames.TOP_FEED_PROPERTY_VALUE);
                break;

            case "CATEGORY_REFETCHING":
                logCategoryListRefetchAction(state, action);
                break;

            case "TAG_REFETCHING":
                logTagListRefetchAction(state, action);
                break;

            default:
                result = false;
        }

        return result;
    }

    private boolean logSignInActions(Action action) {

        boolean result = true;

        switch (action.Type) {
            case "SIGN_IN_VIEW":
                logSignInViewAction(action);
                break;

            case "SIGN_IN_ATTEMPT":
                logSignInAttemptAction(action);
                break;

            default:
                result = false;
        }

        return result;
    }

    private boolean logUploadActions(AppState state, Action action) {

        boolean result = true;

        switch (action.Type) {
            case "UPLOAD_START":
                logUploadStartAction(action);
                break;

            case "SEND_UPLOAD":
                logSendUploadAction(state, action);
                break;

            default:
                result = false;
        }

        return result;
    }

    private boolean logRateActions(AppState state, Action action) {

        boolean result = true;

        switch (action.Type) {
            case "RATE_VIEW":
                logRateViewAction(action);
                break;

            case "RATE_ACCEPT":
                logRateAcceptAction(state, action);
                break;

            default:
                result = false;
        }

        return result;
    }

    private boolean logSocialActions(Action action) {

        boolean result = true;

        switch (action.Type) {
            case "SOCIAL_VIEW":
                logSocialViewAction(action);
                break;

            case "SOCIAL_ACCEPT":
                logSocialAcceptAction(action);
                break;

            default:
                result = false;
        }

        return result;
    }

    private void logPostViewAction(AppState state, Action action) {
        logEvent(AnalyticsNames.POST_VIEW_EVENT_NAME, AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostReplayAction(AppState state, Action action) {
        logEvent(AnalyticsNames.POST_REPLAY_EVENT_NAME, AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostPauseAction(AppState state, Action action) {
        logEvent(AnalyticsNames.POST_PAUSE_EVENT_NAME, AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostLikeAction(AppState state, Action action) {
        logEvent(AnalyticsNames.POST_LIKE_EVENT_NAME, AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostDeleteLikeAction(AppState state, Action action) {
        logEvent(AnalyticsNames.POST_DELETE_LIKE_EVENT_NAME, AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostPinAction(AppState state, Action action) {
        logEvent(AnalyticsNames.POST_PIN_EVENT_NAME, AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostUnpinAction(AppState state, Action action) {
        logEvent(AnalyticsNames.POST_UNPIN_EVENT_NAME, AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostShareAction(AppState state, Action action) {
        logEvent(AnalyticsNames.POST_SHARE_EVENT_NAME, AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostSaveToGalleryAction(AppState state, Action action) {
        logEvent(AnalyticsNames.POST_SAVE_TO_GALLERY_EVENT_NAME, AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logProfileFeedViewAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.FEED_GROUP_PROPERTY_NAME, AnalyticsNames.PROFILE_FEED_GROUP_PROPERTY_VALUE);

        // The payload is compared with ProfileFeed values. Any other payload still logs FEED_VIEW,
        // but with only the feed group set. The payload must be non-null.
        if (action.Payload.equals(AppState.ProfileFeed.PINNED)) {
            bundle.putString(AnalyticsNames.FEED_PROPERTY_NAME, AnalyticsNames.PINNED_FEED_PROPERTY_VALUE);
        } else if (action.Payload.equals(AppState.ProfileFeed.SENT)) {
            bundle.putString(AnalyticsNames.FEED_PROPERTY_NAME, AnalyticsNames.SENT_FEED_PROPERTY_VALUE);
        }

        logEvent(AnalyticsNames.FEED_VIEW_EVENT_NAME, bundle);
    }

    private void logHomeFeedViewAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.FEED_GROUP_PROPERTY_NAME, AnalyticsNames.HOME_FEED_GROUP_PROPERTY_VALUE);

        // As with the profile feed, a payload that is neither TOP nor FRESH logs the event without
        // a FEED property.
        if (action.Payload.equals(AppState.HomeFeed.TOP)) {
            bundle.putString(AnalyticsNames.FEED_PROPERTY_NAME, AnalyticsNames.TOP_FEED_PROPERTY_VALUE);
        } else if (action.Payload.equals(AppState.HomeFeed.FRESH)) {
            bundle.putString(AnalyticsNames.FEED_PROPERTY_NAME, AnalyticsNames.FRESH_FEED_PROPERTY_VALUE);
        }

        logEvent(AnalyticsNames.FEED_VIEW_EVENT_NAME, bundle);
    }

    private void logCategoryFeedViewAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.FEED_GROUP_PROPERTY_NAME, AnalyticsNames.CATEGORY_FEED_GROUP_PROPERTY_VALUE);
        // Here the feed value comes from the helper for each action instead of a fixed constant.
        bundle.putString(AnalyticsNames.FEED_PROPERTY_NAME, AnalyticsHelper.getCategoryFeedValue(action));

        logEvent(AnalyticsNames.FEED_VIEW_EVENT_NAME, bundle);
    }

    private void logTagFeedViewAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.FEED_GROUP_PROPERTY_NAME, AnalyticsNames.TAG_FEED_GROUP_PROPERTY_VALUE);
        bundle.putString(AnalyticsNames.FEED_PROPERTY_NAME, AnalyticsHelper.getTagFeedValue(action));

        logEvent(AnalyticsNames.FEED_VIEW_EVENT_NAME, bundle);
    }

    private void logSearchFeedViewAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.FEED_GROUP_PROPERTY_NAME, AnalyticsNames.SEARCH_FEED_GROUP_PROPERTY_VALUE);
        bundle.putString(AnalyticsNames.FEED_PROPERTY_NAME, AnalyticsHelper.getSearchFeedValue(action));

        logEvent(AnalyticsNames.FEED_VIEW_EVENT_NAME, bundle);
    }

    private void logHomeListRefetchAction(Action action, String feed) {
        logManualListRefetchAction(action, AnalyticsNames.HOME_FEED_GROUP_PROPERTY_VALUE, feed);
    }

    private void logCategoryListRefetchAction(AppState state, Action action) {
        // The category refetch takes its feed value from the selected category in the state, not
        // from the action.
        String feed = AnalyticsHelper.getCategoryFeedValue(state.getSelectedCategory());
        logManualListRefetchAction(action, AnalyticsNames.CATEGORY_FEED_GROUP_PROPERTY_VALUE, feed);
    }

    private void logTagListRefetchAction(AppState state, Action action) {

        // A tag refetch is logged only while a tag feed is selected. The tag is then the last
        // entry of the recently used tags, and Iterables.getLast throws if that collection is
        // empty.
        if (NavigationInterpreter.isTagFeedSelected(state)) {
            String feed = AnalyticsHelper.getTagFeedValue(Iterables.getLast(state.getRecentlyTags()));
            logManualListRefetchAction(action, AnalyticsNames.TAG_FEED_GROUP_PROPERTY_VALUE, feed);
        }
    }

    private void logManualListRefetchAction(Action action, String feedGroup, String feed) {
        // Only refetches whose extracted type is MANUAL are logged, and the source property is
        // always the manual-refresh value. equals is called on the extracted type, so it must be
        // non-null.
        if (AnalyticsHelper.extractRefetchType(action).equals(AnalyticsParams.RefetchType.MANUAL)) {
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsNames.FEED_GROUP_PROPERTY_NAME, feedGroup);
            bundle.putString(AnalyticsNames.FEED_PROPERTY_NAME, feed);
            bundle.putString(AnalyticsNames.SOURCE_PROPERTY_DEFAULT_NAME, AnalyticsNames.MANUAL_REFRESH_SOURCE_PROPERTY_VALUE);

            logEvent(AnalyticsNames.FEED_REFRESH_EVENT_NAME, bundle);
        }
    }

    private void logSignInViewAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.SIGN_IN_VIEW_SOURCE_PROPERTY_NAME, AnalyticsHelper.getSignInViewSourceValue(action));

        logEvent(AnalyticsNames.SIGN_IN_VIEW_EVENT_NAME, bundle);
    }

    private void logSignInAttemptAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.SIGN_IN_VIEW_SOURCE_PROPERTY_NAME, AnalyticsHelper.getSignInViewSourceValue(action));
        // The attempt event carries the same source property as the view event, plus the sign-in
        // method.
        bundle.putString(AnalyticsNames.SIG_IN_METHOD_PROPERTY_NAME, AnalyticsHelper.getSignInAttemptValue(action));

        logEvent(AnalyticsNames.SIGN_IN_ATTEMPT_EVENT_NAME, bundle);
    }

    private void setSignInDimension(String value) {
        mDimensionAnalytics.setDimension(AnalyticsNames.DIMENSION_LOGGED, value);
    }

    private void setConnectionDimension(String value) {
        mDimensionAnalytics.setDimension(AnalyticsNames.DIMENSION_CONNECTION, value);
    }

    private void logUploadStartAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.UPLOAD_SOURCE_PROPERTY_NAME, AnalyticsHelper.getUploadViewSourceValue(action));

        logEvent(AnalyticsNames.UPLOAD_START_EVENT_NAME, bundle);
    }

    private void logSendUploadAction(AppState state, Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.UPLOAD_SOURCE_PROPERTY_NAME, AnalyticsHelper.getUploadViewSourceValue(action));
        bundle.putString(AnalyticsNames.UPLOAD_EXT_PROPERTY_NAME, AnalyticsHelper.getUploadExtValue(action));
        bundle.putString(AnalyticsNames.UPLOAD_CATEGORY_PROPERTY_NAME, AnalyticsHelper.getUploadCategoryValue(state));
        // The tag count is stored with putInt, so unlike the other properties its value is an
        // integer.
        bundle.putInt(AnalyticsNames.UPLOAD_TAGS_COUNT_PROPERTY_NAME, AnalyticsHelper.getUploadTagsCountValue(state));

        logEvent(AnalyticsNames.UPLOAD_SEND_EVENT_NAME, bundle);
    }

    private void logRateViewAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.RATE_SOURCE_PROPERTY_NAME, AnalyticsHelper.getRateViewSourceValue(action));

        logEvent(AnalyticsNames.RATE_VIEW_EVENT_NAME, bundle);
    }

    private void logRateAcceptAction(AppState state, Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.RATE_SOURCE_PROPERTY_NAME, AnalyticsHelper.getRateViewSourceValue(action));
        // ATTEMPTS is the rate trigger's show count read from the state at the moment of the
        // accept.
        bundle.putInt(AnalyticsNames.RATE_ATTEMPTS_PROPERTY_NAME, state.getRateTrigger().getShowCount());

        logEvent(AnalyticsNames.RATE_ACCEPT_EVENT_NAME, bundle);
    }

    private void logSocialViewAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.SOCIAL_SOURCE_PROPERTY_NAME, AnalyticsHelper.getSocialViewSourceValue(action));

        logEvent(AnalyticsNames.SOCIAL_VIEW_EVENT_NAME, bundle);
    }

    private void logSocialAcceptAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.SOCIAL_SOURCE_PROPERTY_NAME, AnalyticsHelper.getSocialViewSourceValue(action));
        bundle.putString(AnalyticsNames.SOCIAL_NETWORK_PROPERTY_NAME, AnalyticsHelper.getSocialNetworkValue(action));

        logEvent(AnalyticsNames.SOCIAL_ACCEPT_EVENT_NAME, bundle);
    }

    private void logSectionAction(Action action) {

        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsNames.SECTION_PROPERTY_NAME, AnalyticsHelper.getSectionValue(action));

        logEvent(AnalyticsNames.NAVIGATION_MENU_EVENT_NAME, bundle);
    }

    /**
     * Called for every event; the bundle is null for impression milestones and built fresh for
     * each call otherwise.
     */
    public interface LogEventAnalytics {
        void logEvent(String event, Bundle bundle);
    }

    /**
     * Called with a dimension key (LOGGED or CONNECTION) and one of its value strings.
     */
    public interface DimensionAnalytics {
        void setDimension(String dimension, String value);
    }
}
