/*
 * Groups the enums whose constants serve as analytics parameter values: where a post, upload,
 * rating, social or sign-in view was opened from, which social network or sign-in method was used,
 * and whether a refetch was manual or automatic.
 */
package br.com.sellara.funnyshare.middlewares.analytics;

public final class AnalyticsParams {

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private AnalyticsParams() {}

    public enum PostViewSource {
        CARD,
        POPUP,
        SMALL,
        EMPTY_PINNED
    }

    public enum UploadViewSource {
        FRESH,
        TOP,
        SENT,
        SENT_ONBOARD,
        SEARCH
    }

    public enum RateViewSource {
        EXTRAS,
        ENCOURAGE
    }

    public enum SocialViewSource {
        EXTRAS
    }

    public enum SocialNetwork {
        FACEBOOK,
        TWITTER,
        INSTAGRAM,
        PINTEREST
    }

    public enum SignInViewSource {
        LIKE,
        UPLOAD
    }

    public enum SignInMethod {
        GOOGLE
    }

    public enum RefetchType {
        MANUAL,
        AUTO
    }
}
