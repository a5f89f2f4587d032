/*
 * Turns flux actions into asynchronous backend calls through the DataManager singleton, and turns
 * the callbacks into result or failure actions sent back through the inherited mDispatcher.
 * intercept tries the actions that need no sign-in first, then those that need a logged-in state,
 * then connectivity. Each handler reads what it needs from the AppState it is given and builds
 * payload maps keyed by PARAM_ strings. Registration and sign-in form a chain: the
 * USER_REGISTRATION_SUCCESS action dispatched here is itself handled here and leads to a sign-in
 * action, and a failed Google sign-in falls back to Google registration when the user is not yet
 * registered.
 */
package br.com.sellara.funnyshare.middlewares;

import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiAuth;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableUser;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.User;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.models.interpreters.UploadInterpreter;

import com.google.common.collect.Iterables;
import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;
import com.umaplay.fluxxan.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class ServerMiddleware extends BaseMiddleware<AppState> {

    @Override
    public void intercept(AppState appState, Action action) {
        // Each group returns true when it claims the action, which ends interception, so a type
        // listed in both switches would always be taken by the signed-out group.
        if (onSignedOutActions(appState, action)) {
            return;
        }

        if (onSignedInActions(appState, action)) {
            return;
        }

        // Reached only for actions neither group claimed.
        switch (action.Type) {
            case "CONNECTIVITY_ON":
                DataManager.getInstance().refreshApiConnection();
                break;
        }
    }

    /*
        ----------------------- Logged Actions -----------------------
     */

    private boolean onSignedInActions(AppState appState, Action action) {
        // When not logged in, upload, like and pin actions fall through to the connectivity switch
        // and are ignored here.
        if (!SignInInterpreter.isLoggedIn(appState)) {
            return false;
        }

        switch (action.Type) {
            case "SEND_UPLOAD":     upload(appState);                       return true;
            case "POST_LIKE":       like(appState, action);                 return true;
            case "POST_DELETE_LIKE":    deleteLike(appState, action);       return true;
            case "POST_PIN":        pinPost(appState, action);  return true;
            case "POST_UNPIN":      unpinPost(appState, action);            return true;
        }

        return false;
    }

    /*
        ----------------------- Not Logged Actions -----------------------
     */

    private boolean onSignedOutActions(AppState appState, Action action) {
        switch (action.Type) {
            case "POST_DOWNLOAD_START":     downloadPost(action);           return true;
            case "THUMB_DOWNLOAD_START":    downloadThumb(action);          return true;
            case "FRESH_FETCHING":          fetchFresh(appState);           return true;
            case "TOP_FETCHING":            fetchTop(appState);             return true;
            case "CATEGORY_FETCHING":       fetchCategory(appState);        return true;
            case "TAG_FETCHING":            fetchTag(appState);             return true;
            case "SEARCH_FETCHING":         fetchSearch(appState);          return true;
            case "FRESH_REFETCHING":        refetchFresh();                 return true;
            case "TOP_REFETCHING":          refetchTop();                   return true;
            case "CATEGORY_REFETCHING":     refetchCategory(appState);      return true;
            case "TAG_REFETCHING":          refetchTag(appState);           return true;
            case "SEARCH_REFETCHING":       refetchSearch(appState);        return true;
            case "USER_REGISTRATION":       registerUser(appState);         return true;
            case "USER_REGISTRATION_SUCCESS":   automaticSignIn(appState);    return true;
            case "USER_SIGN_IN":            signIn(appState);               return true;
            case "USER_SIGN_IN_WITH_GOOGLE":    signInWithGoogle(appState, action);     return true;
        }

        return false;
    }

    /*
        ----------------------- Fetching -----------------------
     */

    private void fetchFresh(AppState appState) {
        // When the feed reports no more posts, no request is sent and nothing is dispatched.
        // Failures of all five initial fetches share one FETCH_FAILED action carrying only the
        // status code.
        if (appState.getHasMoreFreshPosts()) {
            DataManager.getInstance().fetchFresh((posts, hasMore) -> {
                dispatchFetch("FRESH_FETCHED", posts, hasMore);
            }, (statusCode, error) -> dispatchFetchError(statusCode));
        }
    }

    private void fetchTop(AppState appState) {
        if (appState.getHasMoreTopPosts()) {
            DataManager.getInstance().fetchTop((posts, hasMore) -> {
                dispatchFetch("TOP_FETCHED", posts, hasMore);
            }, (statusCode, error) -> dispatchFetchError(statusCode));
        }
    }

    private void fetchCategory(AppState appState) {
        // Read once and captured by the callback, so the result is tagged with the category that
        // was requested even if the selection changes before the response.
        final String category = appState.getSelectedCategory();

        if (FeedsInterpreter.hasMoreCategoryPosts(appState, category)) {
            DataManager.getInstance().fetchCategory(category, (posts, hasMore) -> {
                dispatchCategoryFetch("CATEGORY_FETCHED", posts, hasMore, category);
            }, (statusCode, error) -> dispatchFetchError(statusCode));
        }
    }

    private void fetchTag(AppState appState) {
        if (NavigationInterpreter.isTagFeedSelected(appState)) {
            // The most recent tag is the last element; Guava's getLast throws
            // NoSuchElementException on an empty collection.
            final String tag = Iterables.getLast(appState.getRecentlyTags());

            if (FeedsInterpreter.hasMoreTagPosts(appState, tag)) {
                DataManager.getInstance().fetchTag(tag, (posts, hasMore) -> {
                    dispatchTagFetch("TAG_FETCHED", posts, hasMore, tag);
                }, (statusCode, error) -> dispatchFetchError(statusCode));
            }
        }
    }

    private void fetchSearch(AppState appState) {
        if (appState.getHasMoreSearchPosts()) {
            // Searches the most recent query, the last element of the recent searches.
            final String search = Iterables.getLast(appState.getRecentlySearches());

            DataManager.getInstance().fetchSearch(search, (posts, hasMore) -> {
                dispatchFetch("SEARCH_FETCHED", posts, hasMore);
            }, (statusCode, error) -> dispatchFetchError(statusCode));
        }
    }

    /*
        ----------------------- Refetch -----------------------
     */

    private void refetchFresh() {
        // Unlike the fetches, refetches have no has-more guard, and each feed reports failure with
        // its own action type.
        DataManager.getInstance().refetchFresh((posts, hasMore) -> {
            dispatchFetch("FRESH_REFETCHED", posts, hasMore);
        }, (statusCode, error) -> dispatchRefetchError(statusCode, "FRESH_REFETCH_FAILED"));
    }

    private void refetchTop() {
        DataManager.getInstance().refetchTop((posts, hasMore) -> {
            dispatchFetch("TOP_REFETCHED", posts, hasMore);
        }, (statusCode, error) -> dispatchRefetchError(statusCode, "TOP_REFETCH_FAILED"));
    }

    private void refetchCategory(AppState appState) {
        final String category = appState.getSelectedCategory();

        DataManager.getInstance().refetchCategory(category, (posts, hasMore) -> {
            dispatchCategoryFetch("CATEGORY_REFETCHED", posts, hasMore, category);
        }, (statusCode, error) -> {
            // The category goes into the failure payload so a reducer can tell which category feed
            // failed.
            final Map<String, Object> params = new HashMap<>();
            params.put("PARAM_CATEGORY", category);
            params.put("PARAM_HTTP_ERROR", statusCode);

            dispatchRefetchError(params, "CATEGORY_REFETCH_FAILED");
        });
    }

    private void refetchTag(AppState appState) {
        if (NavigationInterpreter.isTagFeedSelected(appState)) {
            final String tag = Iterables.getLast(appState.getRecentlyTags());

            DataManager.getInstance().refetchTag(tag, (posts, hasMore) -> {
                dispatchTagFetch("TAG_REFETCHED", posts, hasMore, tag);
            }, (statusCode, error) -> {
                // The tag goes into the failure payload for the same reason as the category
                // refetch.
                final Map<String, Object> params = new HashMap<>();
                params.put("PARAM_TAG", tag);
                params.put("PARAM_HTTP_ERROR", statusCode);

                dispatchRefetchError(params, "TAG_REFETCH_FAILED");
            });
        }
    }

    private void refetchSearch(AppState appState) {
        // Unlike refetchTag, there is no selection check; the last recent search is always used.
        DataManager.getInstance().refetchSearch(Iterables.getLast(appState.getRecentlySearches()), (posts, hasMore) -> {
            dispatchFetch("SEARCH_REFETCHED", posts, hasMore);
        }, (statusCode, error) -> dispatchRefetchError(statusCode, "SEARCH_REFETCH_FAILED"));
    }

    /*
        ----------------------- Fetch Dispatchers -----------------------
     */

    private void dispatchFetch(String action, Map<String, Post> posts, boolean hasMore) {
        // Payload is a map with PARAM_POSTS and PARAM_HAS_MORE; the category and tag variants add
        // one key to the same map.
        mDispatcher.dispatch(new Action<>(action, buildFetchParams(posts, hasMore)));
    }

    private void dispatchCategoryFetch(String action, Map<String, Post> posts, boolean hasMore, String category) {
        mDispatcher.dispatch(new Action<>(action, buildCategoryFetchParams(posts, hasMore, category)));
    }

    private void dispatchTagFetch(String action, Map<String, Post> posts, boolean hasMore, String tag) {
        mDispatcher.dispatch(new Action<>(action, buildTagFetchParams(posts, hasMore, tag)));
    }

    /**
     * A new mutable map per call, so the category and tag builders can add their key without
     * affecting other actions.
     */
    private Map<String, Object> buildFetchParams(Map<String, Post> posts, boolean hasMore) {
        final Map<String, Object> params = new HashMap<>();
        params.put("PARAM_POSTS", posts);
        params.put("PARAM_HAS_MORE", hasMore);

        return params;
    }

    private Map<String, Object> buildCategoryFetchParams(Map<String, Post> posts, boolean hasMore, String category) {
        final Map<String, Object> params = buildFetchParams(posts, hasMore);
        params.put("PARAM_CATEGORY", category);

        return params;
    }

    private Map<String, Object> buildTagFetchParams(Map<String, Post> posts, boolean hasMore, String tag) {
        final Map<String, Object> params = buildFetchParams(posts, hasMore);
        params.put("PARAM_TAG", tag);

        return params;
    }

    /*
        ----------------------- Refetch Dispatchers -----------------------
     */

    private void dispatchRefetchError(int statusCode, String action) {
        // Wraps the bare status code in a map so every refetch failure action has a map payload,
        // the same shape the category and tag refetches send.
        final Map<String, Object> params = new HashMap<>();
        params.put("PARAM_HTTP_ERROR", statusCode);

        dispatchRefetchError(params, action);
    }

    private void dispatchRefetchError(Map<String, Object> params, String action) {
        mDispatcher.dispatch(new Action<>(action, params));
    }

    /*
        ----------------------- Common Fetch Dispatcher -----------------------
     */

    private void dispatchFetchError(int statusCode) {
        // Unlike refetch failures, the payload here is the int status code itself, not a map.
        mDispatcher.dispatch(new Action<>("FETCH_FAILED", statusCode));
    }

    /*
        ----------------------- Download -----------------------
     */

    private void downloadPost(Action action) {
        // The payload is turned into the post id with toString; both the success and the failure
        // action carry that id.
        final String postId = action.Payload.toString();

        DataManager.getInstance().downloadPostFile(postId, () -> {
            mDispatcher.dispatch(new Action<>("POST_DOWNLOAD_SUCCESS", postId));
        }, exception -> {
            mDispatcher.dispatch(new Action<>("POST_DOWNLOAD_FAILURE", postId));
        });
    }

    private void downloadThumb(Action action) {
        final String postId = action.Payload.toString();

        DataManager.getInstance().downloadThumbFile(postId, () -> {
            mDispatcher.dispatch(new Action<>("THUMB_DOWNLOAD_SUCCESS", postId));
        }, exception -> {
            mDispatcher.dispatch(new Action<>("THUMB_DOWNLOAD_FAILURE", postId));
        });
    }

    /*
        ----------------------- Upload -----------------------
     */

    private void upload(AppState appState) {
        // The request is sent only when a file has been picked and the description is non-empty;
        // otherwise SEND_UPLOAD does nothing. The signed-in user's token authorizes it.
        if (UploadInterpreter.hasPickedFile(appState) && !appState.getUpload().getDescription().isEmpty()) {
            DataManager.getInstance().upload(appState.getUpload(), appState.getUploadFile(), appState.getUser().getToken() , result -> {
                mDispatcher.dispatch(new Action<>("UPLOAD_SUCCESS", result));
            }, (statusCode, errorMessage) -> {
                mDispatcher.dispatch(new Action<>("UPLOAD_FAILED", statusCode));
            });
        }
    }

    /*
        ----------------------- Social -----------------------
     */

    private void like(AppState appState, Action action) {
        // The payload must be a map holding PARAM_ID. An id missing from posts sends no request.
        Map map = (Map) action.Payload;
        // An already-liked post sends no request, so a repeated like is dropped here.
        Post post = appState.getPosts().get(map.get("PARAM_ID"));

        if (post == null || post.getLiked()) {
            return;
        }

        // likePost is given no callbacks, so this middleware dispatches no result action for
        // likes.
        DataManager.getInstance().likePost(post, appState.getUser().getToken());
    }

    private void deleteLike(AppState appState, Action action) {
        Map map = (Map) action.Payload;
        Post post = appState.getPosts().get(map.get("PARAM_ID"));

        // Mirror of like: only a post currently marked liked sends a delete request.
        if (post == null || !post.getLiked()) {
            return;
        }

        DataManager.getInstance().deleteLikePost(post, appState.getUser().getToken());
    }

    private void pinPost(AppState appState, Action action) {
        Map map = (Map) action.Payload;
        Post post = appState.getPosts().get(map.get("PARAM_ID"));

        // Pinned state comes from the app state's collection of pinned ids, not from a flag on the
        // post.
        if (post == null || appState.getPinnedPosts().contains(post.getId())) {
            return;
        }

        DataManager.getInstance().pinPost(post, appState.getUser().getToken());
    }

    private void unpinPost(AppState appState, Action action) {
        Map map = (Map) action.Payload;
        Post post = appState.getPosts().get(map.get("PARAM_ID"));

        if (post == null || !appState.getPinnedPosts().contains(post.getId())) {
            return;
        }

        DataManager.getInstance().unpinPost(post, appState.getUser().getToken());
    }

    /*
        ----------------------- User Registration -----------------------
     */

    private void registerUser(AppState appState) {
        // Registration is skipped for an already-registered user; signIn requires the opposite.
        if (SignInInterpreter.isRegistered(appState)) {
            return;
        }

        // Success dispatches USER_REGISTRATION_SUCCESS, which this middleware handles through
        // automaticSignIn.
        DataManager.getInstance().registerUser(appState.getUser(), user -> onRegistrationSuccess(user),
                (status, message) -> onRegistrationFailed(message));
    }

    /*
        ----------------------- Sign In -----------------------
     */

    private void signIn(AppState appState) {
        if (!SignInInterpreter.isRegistered(appState)) {
            return;
        }

        DataManager.getInstance().signIn(appState.getUser(), auth -> onSignInSuccess(auth), (status, message) -> onSignInFailed(status));
    }

    private void signInWithGoogle(AppState appState, Action action) {
        // Copies the current user and sets the Google token from the payload, which must be a
        // String or the cast fails.
        final User user = ImmutableUser.builder().from(appState.getUser())
                .googleToken((String) action.Payload)
                .build();

        DataManager.getInstance().signInWithGoogle(user,
                auth -> onSignInSuccess(auth),
                (status, message) -> onSignInWithGoogleFailed(appState, user, status));
    }

    private void onSignInWithGoogleFailed(AppState appState, User user, int status) {
        // An unregistered user is registered with Google instead; on success,
        // USER_REGISTRATION_SUCCESS goes through automaticSignIn and leads to another sign-in
        // action. A registered user gets a plain sign-in failure.
        if (!SignInInterpreter.isRegistered(appState)) {
            DataManager.getInstance().registerUserWithGoogle(user, u -> onRegistrationSuccess(u), (s, message) -> onRegistrationFailed(message));
        } else {
            onSignInFailed(status);
        }
    }

    private void automaticSignIn(AppState appState) {
        // The follow-up action is dispatched on a background thread, outside the intercept call
        // handling USER_REGISTRATION_SUCCESS.
        ThreadUtils.runInBackground(() -> {
            // Users not linked with Google take the plain sign-in path, which signIn allows only
            // when registered; otherwise the stored Google token is sent again.
            if (!SignInInterpreter.isLinkedWithGoogle(appState)) {
                mDispatcher.dispatch(new Action<>("USER_SIGN_IN"));
            } else {
                mDispatcher.dispatch(new Action<>("USER_SIGN_IN_WITH_GOOGLE", appState.getUser().getGoogleToken()));
            }
        });
    }

    /*
        ----------------------- User Registration -----------------------
     */

    private void onRegistrationSuccess(User user) {
        mDispatcher.dispatch(new Action<>("USER_REGISTRATION_SUCCESS", user));
    }

    private void onRegistrationFailed(String errorMessage) {
        mDispatcher.dispatch(new Action<>("USER_REGISTRATION_FAILED", errorMessage));
    }

    /*
        ----------------------- Sign In -----------------------
     */

    private void onSignInSuccess(ApiAuth auth) {
        // The reducer receives the user id and token the backend returned, keyed by PARAM_USER_ID
        // and PARAM_USER_TOKEN.
        final Map<String, Object> payload = new HashMap<>();
        payload.put("PARAM_USER_ID", auth.getId());
        payload.put("PARAM_USER_TOKEN", auth.getToken());

        mDispatcher.dispatch(new Action<>("USER_SIGN_IN_SUCCESS", payload));
    }

    private void onSignInFailed(int errorCode) {
        mDispatcher.dispatch(new Action<>("USER_SIGN_IN_FAILED", errorCode));
    }
}
