/*
 * String constants that AnalyticsMiddleware uses as event names, bundle property keys, dimension
 * keys and property values. The class is final and has a private constructor, so it serves only as
 * a namespace. Several constants share a string (four keys equal "SOURCE", and "HOME" and "EXTRAS"
 * each appear twice), yet they stay separate so each use site can change on its own.
 */
package br.com.sellara.funnyshare.middlewares.analytics;

final class AnalyticsNames {

    // UNKNOWN

    static final String UNKNOWN = "UNKNOWN";

    // NAME

    static final String NAVIGATION_MENU_EVENT_NAME = "NAVIGATION_MENU";

    /**
     * The logged names are the string values, not the constant names. Renaming a constant changes
     * nothing that is reported; editing a string changes the event name that is sent.
     */
    static final String SIGN_IN_VIEW_EVENT_NAME = "LOGIN_VIEW";
    static final String SIGN_IN_ATTEMPT_EVENT_NAME = "LOGIN_ATTEMPT";

    static final String UPLOAD_START_EVENT_NAME = "UPLOAD_POST_START";
    static final String UPLOAD_SEND_EVENT_NAME = "UPLOAD_POST_SEND";

    static final String FEED_VIEW_EVENT_NAME = "FEED_VIEW";
    static final String FEED_REFRESH_EVENT_NAME = "FEED_REFRESH";

    static final String RATE_VIEW_EVENT_NAME = "MARKETING_RATE_VIEW";
    static final String RATE_ACCEPT_EVENT_NAME = "MARKETING_RATE_ACCEPT";

    static final String SOCIAL_VIEW_EVENT_NAME = "MARKETING_SOCIAL_VIEW";
    static final String SOCIAL_ACCEPT_EVENT_NAME = "MARKETING_SOCIAL_ACCEPT";

    /**
     * Post events are reported under a GIF_ prefix even though the constants and actions use POST.
     */
    static final String POST_VIEW_EVENT_NAME = "GIF_VIEW";
    static final String POST_LIKE_EVENT_NAME = "GIF_LIKE";
    static final String POST_DELETE_LIKE_EVENT_NAME = "GIF_DELETE_LIKE";
    static final String POST_REPLAY_EVENT_NAME = "GIF_REPLAY";
    static final String POST_PAUSE_EVENT_NAME = "GIF_PAUSE";
    static final String POST_PIN_EVENT_NAME = "GIF_PIN";
    static final String POST_UNPIN_EVENT_NAME = "GIF_UNPIN";
    static final String POST_SHARE_EVENT_NAME = "GIF_SHARE";
    static final String POST_SAVE_TO_GALLERY_EVENT_NAME = "GIF_SAVE_TO_GALLERY";

    /**
     * This is only a prefix: logImpressions appends the impression count, which gives names such
     * as "IMPRESSIONS_250".
     */
    static final String IMPRESSIONS_X = "IMPRESSIONS_";

    // PROPERTY

    static final String SECTION_PROPERTY_NAME = "TARGET";

    /**
     * The sign-in, upload, rate, social and default source keys are all "SOURCE". Each bundle the
     * middleware builds uses at most one of them, so they never overwrite each other.
     */
    static final String SIGN_IN_VIEW_SOURCE_PROPERTY_NAME = "SOURCE";
    /**
     * Sent only with the sign-in attempt event, next to the source.
     */
    static final String SIG_IN_METHOD_PROPERTY_NAME = "METHOD";

    static final String UPLOAD_SOURCE_PROPERTY_NAME = "SOURCE";
    static final String UPLOAD_EXT_PROPERTY_NAME = "EXTENSION";
    static final String UPLOAD_CATEGORY_PROPERTY_NAME = "CATEGORY";
    /**
     * Stored with putInt, unlike the string-valued properties.
     */
    static final String UPLOAD_TAGS_COUNT_PROPERTY_NAME = "TOTAL_TAGS";

    /**
     * Feed view and feed refresh events both set these two keys.
     */
    static final String FEED_GROUP_PROPERTY_NAME = "FEED_GROUP";
    static final String FEED_PROPERTY_NAME = "FEED";

    static final String RATE_SOURCE_PROPERTY_NAME = "SOURCE";
    static final String RATE_ATTEMPTS_PROPERTY_NAME = "ATTEMPTS";

    static final String SOCIAL_SOURCE_PROPERTY_NAME = "SOURCE";
    static final String SOCIAL_NETWORK_PROPERTY_NAME = "NETWORK";

    static final String SOURCE_PROPERTY_DEFAULT_NAME = "SOURCE";

    static final String POST_ID_PROPERTY_NAME = "POST_ID";

    // DIMENSION

    static final String DIMENSION_LOGGED = "LOGGED";
    /**
     * The middleware chooses between these two values with SignInInterpreter.isLoggedIn.
     */
    static final String DIMENSION_LOGGED_TRUE = "TRUE";
    static final String DIMENSION_LOGGED_FALSE = "FALSE";

    static final String DIMENSION_CONNECTION = "CONNECTION";
    /**
     * The middleware sets one of these three values for the CONNECTION dimension. A connected
     * state whose data limit is neither LIMITED nor UNLIMITED sets none of them.
     */
    static final String DIMENSION_CONNECTION_DISCONNECTED = "DISCONNECTED";
    static final String DIMENSION_CONNECTION_LIMITED = "LIMITED";
    static final String DIMENSION_CONNECTION_UNLIMITED = "UNLIMITED";

    // PROPERTY VALUE

    static final String HOME_SECTION_PROPERTY_VALUE = "HOME";
    /**
     * The categories section is reported as "EXPLORE".
     */
    static final String CATEGORIES_SECTION_PROPERTY_VALUE = "EXPLORE";
    static final String PROFILE_SECTION_PROPERTY_VALUE = "PROFILE";

    static final String UPLOAD_SOURCE_PROPERTY_VALUE = "UPLOAD";

    static final String GOOGLE_METHOD_PROPERTY_VALUE = "GOOGLE";

    /**
     * "HOME" is also HOME_SECTION_PROPERTY_VALUE; here it is the feed-group value for feed view
     * and refresh events.
     */
    static final String HOME_FEED_GROUP_PROPERTY_VALUE = "HOME";
    static final String CATEGORY_FEED_GROUP_PROPERTY_VALUE = "CATEGORY";
    static final String TAG_FEED_GROUP_PROPERTY_VALUE = "TAG";
    static final String SEARCH_FEED_GROUP_PROPERTY_VALUE = "SEARCH";
    static final String PROFILE_FEED_GROUP_PROPERTY_VALUE = "PROFILE";
    /**
     * Profile and home feed values repeat their group as a prefix, for example "PROFILE: SENT" and
     * "HOME: FRESH".
     */
    static final String SENT_FEED_PROPERTY_VALUE = "PROFILE: SENT";
    static final String PINNED_FEED_PROPERTY_VALUE = "PROFILE: PINNED";
    static final String SENT_FEED_ONBOARD_PROPERTY_VALUE = "PROFILE: SENT ONBOARD";
    static final String EMPTY_PINNED_FEED_PROPERTY_VALUE = "PROFILE: EMPTY PINNED";
    static final String FRESH_FEED_PROPERTY_VALUE = "HOME: FRESH";
    static final String TOP_FEED_PROPERTY_VALUE = "HOME: TOP";
    static final String SEARCH_EMPTY_ONBOARD_PROPERTY_VALUE = "SEARCH: EMPTY ONBOARD";
    /**
     * Every manual refetch reports this source value, whatever its feed group.
     */
    static final String MANUAL_REFRESH_SOURCE_PROPERTY_VALUE = "MANUAL: TOP";

    static final String EXTRAS_RATE_SOURCE_PROPERTY_VALUE = "EXTRAS";
    static final String ENCOURAGE_RATE_SOURCE_PROPERTY_VALUE = "ENCOURAGE";

    static final String EXTRAS_SOCIAL_SOURCE_PROPERTY_VALUE = "EXTRAS";
    static final String FACEBOOK_NETWORK_PROPERTY_VALUE = "FACEBOOK";
    static final String TWITTER_NETWORK_PROPERTY_VALUE = "TWITTER";
    static final String PINTEREST_NETWORK_PROPERTY_VALUE = "PINTEREST";
    static final String INSTAGRAM_NETWORK_PROPERTY_VALUE = "INSTAGRAM";
    static final String LIKE_SOURCE_PROPERTY_VALUE = "LIKE";

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private AnalyticsNames() {
    }
}
