/*
 * Turns a dispatched action and the current app state into the string labels and Bundle used as
 * analytics event parameters. The value transformers read an action payload, which is either a
 * bare enum or a Map keyed by PARAM_* strings, and map it to an uppercase label, falling back to
 * "UNKNOWN" when nothing matches. createBasePostBundle combines the post id from the action with
 * feed group and feed labels that the private helpers derive from navigation state through
 * NavigationInterpreter. Methods are static and share no state, but each casts the payload to the
 * shape it expects, so the caller must pick the method that matches the action.
 */
package br.com.sellara.funnyshare.middlewares.analytics;

import android.os.Bundle;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;

import com.google.common.collect.Iterables;
import com.umaplay.fluxxan.Action;

import java.util.Map;

final class AnalyticsHelper {
    private AnalyticsHelper() {
        /* This prevents us from instantiating the Helper */
    }

    /**
     * The payload must be a Map holding PARAM_ID, and a missing key leaves POST_ID null in the
     * Bundle; the two feed entries come from the state alone, not from the action.
     */
    static Bundle createBasePostBundle(AppState state, Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("POST_ID", extractPostId(action));
        bundle.putString("FEED_GROUP", getFeedGroupValue(state));
        bundle.putString("FEED", getFeedValue(state));
        return bundle;
    }

    /* Value Transformers */

    static String getCategoryFeedValue(Action action) {
        // The payload is turned into text with toString, so a null payload throws
        // NullPointerException before any label is built.
        return AnalyticsHelper.getCategoryFeedValue(action.Payload.toString());
    }

    static String getCategoryFeedValue(String categoryName) {
        return "CATEGORY: " + categoryName;
    }

    static String getSearchFeedValue(Action action) {
        return AnalyticsHelper.getSearchFeedValue(action.Payload.toString());
    }

    static String getSearchFeedValue(String searchKeyword) {
        // Category and tag labels keep their input as is, but search keywords are normalised so
        // spacing and case variants share one label: "  Funny   Cats " becomes "funny   cats "
        // after lowercasing, "funny   cats" after trimming, then "funny cats", giving "SEARCH:
        // funny cats".
        String key = searchKeyword.toLowerCase().trim().replaceAll("\\s+", " ");
        return "SEARCH: " + key;
    }

    static String getTagFeedValue(Action action) {
        return AnalyticsHelper.getTagFeedValue(action.Payload.toString());
    }

    static String getTagFeedValue(String tag) {
        return "TAG: " + tag;
    }

    static String getSignInViewSourceValue(Action action) {
        // The source may come from a Map payload or from a bare enum payload; if the Map lacks the
        // key, sourceTag is null and the equals call throws NullPointerException.
        AnalyticsParams.SignInViewSource sourceTag = AnalyticsHelper.extractSignInViewSource(action);

        if (sourceTag.equals(AnalyticsParams.SignInViewSource.UPLOAD)) {
            return "UPLOAD";
        } else if (sourceTag.equals(AnalyticsParams.SignInViewSource.LIKE)) {
            return "LIKE";
        }

        return "UNKNOWN";
    }

    static String getSignInAttemptValue(Action action) {
        Map<String, Object> data = (Map<String, Object>) action.Payload;
        // The payload must be a Map; any sign-in method other than GOOGLE yields "UNKNOWN", and a
        // missing key makes the equals call throw NullPointerException.
        Object methodUsed = data.get("PARAM_SIGN_IN_METHOD");

        if (methodUsed.equals(AnalyticsParams.SignInMethod.GOOGLE)) {
            return "GOOGLE";
        }

        return "UNKNOWN";
    }

    static String getUploadViewSourceValue(Action action) {
        AnalyticsParams.UploadViewSource sourceTag = AnalyticsHelper.extractUploadViewSource(action);
        if (sourceTag.equals(AnalyticsParams.UploadViewSource.TOP)) {
            return "HOME: TOP";
        } else if (sourceTag.equals(AnalyticsParams.UploadViewSource.FRESH)) {
            return "HOME: FRESH";
        } else if (sourceTag.equals(AnalyticsParams.UploadViewSource.SENT)) {
            return "PROFILE: SENT";
        } else if (sourceTag.equals(AnalyticsParams.UploadViewSource.SENT_ONBOARD)) {
            return "PROFILE: SENT ONBOARD";
        } else if (sourceTag.equals(AnalyticsParams.UploadViewSource.SEARCH)) {
            return "SEARCH: EMPTY ONBOARD";
        }

        return "UNKNOWN";
    }

    static String getUploadExtValue(Action action) {
        Map<String, String> data = (Map<String, String>) action.Payload;
        String extFile = data.get("PARAM_UPLOAD_FILE_EXT");
        if (extFile != null && !extFile.isEmpty()) {
            // Everything after the first slash is kept: "image/gif" has the slash at 5, so pos is
            // 6 and the result is "GIF"; with no slash indexOf gives -1, pos is 0 and the whole
            // value is uppercased, so "png" gives "PNG".
            int pos = extFile.indexOf('/') + 1;
            return extFile.substring(pos).toUpperCase();
        }

        return "UNKNOWN";
    }

    static String getUploadCategoryValue(AppState state) {
        String category = state.getUpload().getCategory();
        // An empty category yields "UNKNOWN"; a null category would throw on isEmpty.
        if (!category.isEmpty()) {
            return state.getUpload().getCategory();
        }

        return "UNKNOWN";
    }

    static int getUploadTagsCountValue(AppState state) {
        return state.getUpload().getTags().length;
    }

    static String getRateViewSourceValue(Action action) {
        // Unlike the sign-in, upload and social sources, this payload is cast straight to the
        // enum, so a Map payload throws ClassCastException.
        AnalyticsParams.RateViewSource sourceTag = (AnalyticsParams.RateViewSource) action.Payload;
        if (sourceTag.equals(AnalyticsParams.RateViewSource.EXTRAS)) {
            return "EXTRAS";
        } else if (sourceTag.equals(AnalyticsParams.RateViewSource.ENCOURAGE)) {
            return "ENCOURAGE";
        }

        return "UNKNOWN";
    }

    static String getSocialViewSourceValue(Action action) {
        AnalyticsParams.SocialViewSource sourceTag = AnalyticsHelper.extractSocialViewSource(action);
        if (sourceTag.equals(AnalyticsParams.SocialViewSource.EXTRAS)) {
            return "EXTRAS";
        }

        return "UNKNOWN";
    }

    static String getSocialNetworkValue(Action action) {
        Map<String, Object> data = (Map<String, Object>) action.Payload;
        // A missing network key is guarded here and yields "UNKNOWN" instead of throwing; each
        // branch reads the map again for its comparison.
        if (data.get("PARAM_SOCIAL_NETWORK") != null) {
            if (data.get("PARAM_SOCIAL_NETWORK")
                    .equals(AnalyticsParams.SocialNetwork.FACEBOOK)) {
                return "FACEBOOK";
            } else if (data.get("PARAM_SOCIAL_NETWORK")
                    .equals(AnalyticsParams.SocialNetwork.TWITTER)) {
                return "TWITTER";
            } else if (data.get("PARAM_SOCIAL_NETWORK")
                    .equals(AnalyticsParams.SocialNetwork.INSTAGRAM)) {
                return "INSTAGRAM";
            } else if (data.get("PARAM_SOCIAL_NETWORK")
                    .equals(AnalyticsParams.SocialNetwork.PINTEREST)) {
                return "PINTEREST";
            }
        }

        return "UNKNOWN";
    }

    static String getSectionValue(Action action) {
        // The payload must be an AppState.Section itself, not a Map.
        AppState.Section selectedSection = (AppState.Section) action.Payload;
        if (selectedSection.equals(AppState.Section.HOME)) {
            return "HOME";
        } else if (selectedSection.equals(AppState.Section.EXPLORE)) {
            return "EXPLORE";
        } else if (selectedSection.equals(AppState.Section.PROFILE)) {
            return "PROFILE";
        }

        return "UNKNOWN";
    }

    static AnalyticsParams.RefetchType extractRefetchType(Action action) {
        // Only a cast: any payload that is not a RefetchType throws ClassCastException.
        return (AnalyticsParams.RefetchType) action.Payload;
    }

    /* Private Details */

    private static String extractPostId(Action action) {
        Map<String, String> data = (Map<String, String>) action.Payload;
        return data.get("PARAM_ID");
    }

    private static String getFeedGroupValue(AppState state) {
        // The first predicate that holds decides the label, so if several hold, search wins over
        // tag, tag over home, home over profile and profile over category.
        if (NavigationInterpreter.isSearchFeedSelected(state)) {
            return "SEARCH";
        }

        if (NavigationInterpreter.isTagFeedSelected(state)) {
            return "TAG";
        }

        if (NavigationInterpreter.isHomeFeedSelected(state)) {
            return "HOME";
        }

        if (NavigationInterpreter.isProfileFeedSelected(state)) {
            return "PROFILE";
        }

        if (NavigationInterpreter.isCategoryFeedSelected(state)) {
            return "CATEGORY";
        }

        return "UNKNOWN";
    }

    private static String getFeedValue(AppState state) {
        if (NavigationInterpreter.isSearchFeedSelected(state)) {
            // The feed label is rebuilt from the last entry of the recent searches, run through
            // the same normalising as search actions; an empty collection makes getLast throw
            // NoSuchElementException.
            return getSearchFeedValue(Iterables.getLast(state.getRecentlySearches()));
        }

        if (NavigationInterpreter.isTagFeedSelected(state)) {
            // Tags are read the same way from the recent tags, with the same
            // NoSuchElementException on an empty collection.
            return getTagFeedValue(Iterables.getLast(state.getRecentlyTags()));
        }

        // These predicates are evaluated apart from the feed group ones, so a home or profile
        // group pairs with a sub-feed label here; if no sub-feed predicate holds, control falls
        // through to the category check and then to "UNKNOWN".
        if (NavigationInterpreter.isTopHomeFeedSelected(state)) {
            return "HOME: TOP";
        } else if (NavigationInterpreter.isFreshHomeFeedSelected(state)) {
            return "HOME: FRESH";
        } else if (NavigationInterpreter.isPinnedProfileFeedSelected(state)) {
            return "PROFILE: PINNED";
        } else if (NavigationInterpreter.isEmptyPinnedProfileFeedSelected(state)) {
            return "PROFILE: EMPTY PINNED";
        } else if (NavigationInterpreter.isSentProfileFeedSelected(state)) {
            return "PROFILE: SENT";
        }

        if (NavigationInterpreter.isCategoryFeedSelected(state)) {
            // The label comes from the selected category in state, not from the action, and a null
            // name would give "CATEGORY: null".
            String categoryName = state.getSelectedCategory();
            return getCategoryFeedValue(categoryName);
        }

        return "UNKNOWN";
    }

    private static AnalyticsParams.SignInViewSource extractSignInViewSource(Action action) {
        // Accepting both payload shapes lets one label method serve actions that send the source
        // alone and actions that bundle it with other parameters; a payload that is neither a Map
        // nor the enum throws ClassCastException.
        if (action.Payload instanceof Map) {
            Map<String, ?> data = (Map<String, ?>) action.Payload;
            return (AnalyticsParams.SignInViewSource) data.get("PARAM_SIGN_IN_VIEW_SOURCE");
        }

        return (AnalyticsParams.SignInViewSource) action.Payload;
    }

    private static AnalyticsParams.UploadViewSource extractUploadViewSource(Action action) {
        if (action.Payload instanceof Map) {
            Map<String, ?> data = (Map<String, ?>) action.Payload;
            // A Map without this key returns null, which the caller then compares with equals.
            return (AnalyticsParams.UploadViewSource) data.get("PARAM_UPLOAD_VIEW_SOURCE");
        }

        return (AnalyticsParams.UploadViewSource) action.Payload;
    }

    private static AnalyticsParams.SocialViewSource extractSocialViewSource(Action action) {
        if (action.Payload instanceof Map) {
            Map<String, ?> data = (Map<String, ?>) action.Payload;
            // Same two-shape handling as the sign-in and upload sources, used only by
            // getSocialViewSourceValue.
            return (AnalyticsParams.SocialViewSource) data.get("PARAM_SOCIAL_VIEW_SOURCE");
        }

        return (AnalyticsParams.SocialViewSource) action.Payload;
    }
}
