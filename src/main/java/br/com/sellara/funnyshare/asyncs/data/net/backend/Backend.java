/*
 * Wraps the Retrofit ApiRoutes endpoint so that account, feed, upload and post-action calls run as
 * asynchronous requests, with results returned through small listener interfaces. Each public
 * method builds a Call, enqueues it, and passes the response to a shared callback. That callback
 * either turns API models into immutable User and Post values or reports an HTTP code and message.
 * Feed methods keep page cursors in fields: a fetch reads the cursor, the response writes the next
 * one back, and a refetch resets it to 1 first. The routes object and the cursors persist between
 * calls, so one instance carries paging state across requests.
 */
package br.com.sellara.funnyshare.asyncs.data.net.backend;

import android.support.annotation.NonNull;

import br.com.sellara.funnyshare.asyncs.data.net.backend.api.ApiRoutes;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiAuth;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiData;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiObject;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiPage;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiPost;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiUser;
import br.com.sellara.funnyshare.asyncs.data.net.backend.retrofit.RetrofitBuilder;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.ImmutableUser;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.User;
import br.com.sellara.funnyshare.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Backend {

    /**
     * Replaced by refreshConnection, so a new request uses whichever routes object is current when
     * it is built.
     */
    private ApiRoutes mApiRoutes;

    /**
     * Page cursors start at 1, are updated only inside response callbacks, and are set to 0 when
     * the server reports no next page.
     */
    private Integer mTopNextPage = 1;
    private Integer mFreshNextPage = 1;
    /**
     * One cursor is shared by every search query, so a new query should begin with refetchSearch
     * or it continues from the previous query's page.
     */
    private Integer mSearchNextPage = 1;
    /**
     * Keyed by category name; a missing key is seeded with 1 on first fetch, so each category
     * pages independently.
     */
    private Map<String, Integer> mCategoriesNextPage = new HashMap<>();
    private Map<String, Integer> mTagNextPage = new HashMap<>();

    /**
     * Used only internally by fetchFeed to write the next page number back into the field or map
     * entry that owns the cursor.
     */
    public interface NextPageListener {
        void onNextPage(int page);
    }

    public interface SuccessListener<T> {
        void onSuccess(T t);
    }

    public interface FetchListener {
        /**
         * loadMore is true only when the response carried a non-null meta next page.
         */
        void onLoaded(Map<String, Post> data, boolean loadMore);
    }

    public interface FailureListener {
        /**
         * code is the HTTP status, or 503 for network failures; error is the error body text or an
         * exception message.
         */
        void onFailed(int code, String error);
    }

    public Backend() {
        // Builds the routes against Hosts.API_DOMAIN, which is the production host unless the
        // api.domain system property overrides it.
        mApiRoutes = RetrofitBuilder.getInstance().createApiEndpoint(ApiRoutes.class, Hosts.API_DOMAIN);
    }

    /**
     * Lets a caller supply any ApiRoutes implementation. A later refreshConnection still replaces
     * it with a built one.
     */
    public Backend(ApiRoutes apiRoutes) {
        mApiRoutes = apiRoutes;
    }

    public void refreshConnection() {
        // Rebuilds the endpoint but leaves all page cursors unchanged, so paging continues where
        // it was.
        mApiRoutes = RetrofitBuilder.getInstance().createApiEndpoint(ApiRoutes.class, Hosts.API_DOMAIN);
    }

    public void register(final User user, final SuccessListener<User> success, final FailureListener failure) {
        // Both register variants share registerCallback, which merges the server's account data
        // into the User passed here.
        mApiRoutes.registerUser(user.getName(), user.getEmail(), user.getPassword()).enqueue(registerCallback(user, success, failure));
    }

    public void registerWithGoogle(final User user, final SuccessListener<User> success, final FailureListener failure) {
        mApiRoutes.registerWithGoogle(user.getGoogleToken()).enqueue(registerCallback(user, success, failure));
    }

    public void signIn(final User user, final SuccessListener<ApiAuth> success, final FailureListener failure) {
        // The ApiAuth body is passed to the listener unchanged; nothing is stored on this object.
        mApiRoutes.signIn(user.getEmail(), user.getPassword()).enqueue(signInCallback(success, failure));

    }

    public void signInWithGoogle(final User user, final SuccessListener<ApiAuth> success, final FailureListener failure) {
        mApiRoutes.signInWithGoogle(user.getGoogleToken()).enqueue(signInCallback(success, failure));
    }

    public void fetchTop(final FetchListener fetch, final FailureListener failure) {
        // The cursor is read now but written only when the response arrives, so two fetches
        // started before either returns request the same page.
        Call<ApiPage> topCall = mApiRoutes.getTop(mTopNextPage);
        fetchFeed(topCall, nextPage -> mTopNextPage = nextPage, fetch, failure);
    }

    public void refetchTop(final FetchListener fetch, final FailureListener failure) {
        // Resetting before calling fetchTop makes the request ask for page 1 again.
        mTopNextPage = 1;
        fetchTop(fetch, failure);
    }

    public void fetchFresh(final FetchListener fetch, final FailureListener failure) {
        Call<ApiPage> freshCall = mApiRoutes.getFresh(mFreshNextPage);
        fetchFeed(freshCall, nextPage -> mFreshNextPage = nextPage, fetch, failure);
    }

    public void refetchFresh(final FetchListener fetch, final FailureListener failure) {
        mFreshNextPage = 1;
        fetchFresh(fetch, failure);
    }

    public void fetchCategory(final String category, final FetchListener fetch, final FailureListener failure) {
        // Seeding 1 here keeps the get below from returning null and unboxing into a
        // NullPointerException.
        if (!mCategoriesNextPage.containsKey(category)) {
            mCategoriesNextPage.put(category, 1);
        }
        Call<ApiPage> categoryCall = mApiRoutes.getCategory(category, mCategoriesNextPage.get(category));
        // The lambda captures category, so the response updates that category's entry even if
        // other categories were fetched meanwhile.
        fetchFeed(categoryCall, nextPage -> mCategoriesNextPage.put(category, nextPage), fetch, failure);
    }

    public void refetchCategory(final String category, final FetchListener fetch, final FailureListener failure) {
        mCategoriesNextPage.put(category, 1);
        fetchCategory(category, fetch, failure);
    }

    public void fetchTag(final String tag, final FetchListener fetch, final FailureListener failure) {
        if (!mTagNextPage.containsKey(tag)) {
            mTagNextPage.put(tag, 1);
        }
        Call<ApiPage> tagCall = mApiRoutes.getTag(tag, mTagNextPage.get(tag));
        fetchFeed(tagCall, nextPage -> mTagNextPage.put(tag, nextPage), fetch, failure);
    }

    public void refetchTag(final String tag, final FetchListener fetch, final FailureListener failure) {
        mTagNextPage.put(tag, 1);
        fetchTag(tag, fetch, failure);
    }

    public void fetchSearch(final String query, final FetchListener fetch, final FailureListener failure) {
        // query is sent as given, while the cursor comes from the shared search field.
        Call<ApiPage> searchCall = mApiRoutes.search(query, mSearchNextPage);
        fetchFeed(searchCall, nextPage -> mSearchNextPage = nextPage, fetch, failure);
    }

    public void refetchSearch(final String query, final FetchListener fetch, final FailureListener failure) {
        mSearchNextPage = 1;
        fetchSearch(query, fetch, failure);
    }

    private void fetchFeed(Call<ApiPage> request, NextPageListener nextPage, FetchListener success, FailureListener failure) {
        request.enqueue(new Callback<ApiPage>() {
            @Override
            public void onResponse(Call<ApiPage> call, Response<ApiPage> response) {
                if (response.isSuccessful()) {
                    Map<String, Post> posts = postsFromResponse(response);

                    // body() is dereferenced without a null check. A successful response is
                    // expected to carry a body.
                    if (response.body().getMeta() != null && response.body().getMeta().getNextPage() != null) {
                        // The cursor is updated before onLoaded, so a follow-up fetch started from
                        // inside onLoaded already asks for the next page.
                        nextPage.onNextPage(response.body().getMeta().getNextPage());
                        success.onLoaded(posts, true);
                    } else {
                        // With no next page the cursor becomes 0, and a later fetch without
                        // refetch sends page 0. For example, meta with nextPage 3 stores 3 and
                        // reports loadMore true, while a missing meta stores 0 and reports false.
                        nextPage.onNextPage(0);
                        success.onLoaded(posts, false);
                    }
                } else {
                    onUnsuccessfulResponse(response, failure);
                }
            }

            @Override
            public void onFailure(Call<ApiPage> call, Throwable t) {
                onFailureResponse(t.getMessage(), failure);
            }
        });
    }

    /**
     * Every text field is sent as its own multipart/form-data part. The listener receives the
     * uploaded Post rebuilt from the server reply, with fields the reply lacks kept from post.
     */
    public void upload(final Post post, final File imageFile, final String authToken, final SuccessListener success, final FailureListener failure) {
        RequestBody tokenPart = RequestBody.create(MediaType.parse("multipart/form-data"), authToken);
        RequestBody descriptionPart = RequestBody.create(MediaType.parse("multipart/form-data"), post.getDescription());
        RequestBody categoryPart = RequestBody.create(MediaType.parse("multipart/form-data"), post.getCategory());

        List<RequestBody> tags = new ArrayList<>();
        // Each tag becomes a separate part in the list, so three tags send three parts under the
        // tags parameter of the route.
        for (String tag : post.getTags()) {
            RequestBody tagPart = RequestBody.create(MediaType.parse("multipart/form-data"), tag);
            tags.add(tagPart);
        }

        // The file part takes its media type from FileUtil and is sent under the form name
        // post[file] with the file's own name.
        RequestBody filePart = RequestBody.create(MediaType.parse(FileUtil.getMimeType(imageFile)), imageFile);
        MultipartBody.Part file = MultipartBody.Part.createFormData("post[file]", imageFile.getName(), filePart);

        Call<ApiData<ApiPost>> uploadCall = mApiRoutes.upload(tokenPart, descriptionPart, categoryPart, tags, file);
        uploadCall.enqueue(responseCallback(post, success, failure));
    }

    public void likePost(final Post post, final String token) {
        Call<ApiData<ApiPost>> likeCall = mApiRoutes.likePost(post.getId(), token);
        // Null listeners make the reply and any error silent; the null guards in the onSuccessful
        // and onUnsuccessful helpers rely on this.
        likeCall.enqueue(responseCallback(post, null, null));
    }

    public void deleteLikePost(final Post post, final String token) {
        Call<ApiData<ApiPost>> likeCall = mApiRoutes.deleteLikePost(post.getId(), token);
        likeCall.enqueue(responseCallback(post, null, null));
    }

    public void pinPost(final Post post, final String token) {
        // Argument order here is token then id, the reverse of the like routes, and must match
        // each ApiRoutes method signature.
        Call<ApiData<ApiPost>> pinCall = mApiRoutes.pinPost(token, post.getId());
        pinCall.enqueue(responseCallback(post, null, null));
    }

    public void unpinPost(final Post post, final String token) {
        Call<ApiData<ApiPost>> pinCall = mApiRoutes.unpinPost(token, post.getId());
        pinCall.enqueue(responseCallback(post, null, null));
    }

    @NonNull
    private Callback<ApiData<ApiUser>> registerCallback(User user, SuccessListener<User> success, FailureListener failure) {
        return new Callback<ApiData<ApiUser>>() {
            @Override
            public void onResponse(Call<ApiData<ApiUser>> call, Response<ApiData<ApiUser>> response) {
                if (response.isSuccessful()) {
                    ApiUser userData = response.body().getData().getAttributes();
                    // Starting from the given user keeps any of its fields that are not
                    // overwritten, such as the password or Google token. The id, email, name and
                    // creation time come from the server. The name is read from the attributes'
                    // user name.
                    User loggedUser = ImmutableUser.builder().from(user)
                            .id(response.body().getData().getId())
                            .email(response.body().getData().getAttributes().getEmail())
                            .name(response.body().getData().getAttributes().getUserName())
                            .createdAt(userData.getCreatedAt()).build();
                    onSuccessfulResponse(loggedUser, success);
                } else {
                    onUnsuccessfulResponse(response, failure);
                }
            }

            @Override
            public void onFailure(Call<ApiData<ApiUser>> call, Throwable t) {
                onFailureResponse(t.getMessage(), failure);
            }
        };
    }

    @NonNull
    private Callback<ApiAuth> signInCallback(SuccessListener<ApiAuth> success, FailureListener failure) {
        return new Callback<ApiAuth>() {
            @Override
            public void onResponse(Call<ApiAuth> call, Response<ApiAuth> response) {
                if (response.isSuccessful()) {
                    onSuccessfulResponse(response.body(), success);
                } else {
                    onUnsuccessfulResponse(response, failure);
                }
            }

            @Override
            public void onFailure(Call<ApiAuth> call, Throwable t) {
                onFailureResponse(t.getMessage(), failure);
            }
        };
    }

    @NonNull
    private Map<String, Post> postsFromResponse(Response<ApiPage> response) {
        // Iterating the body's data list assumes it is non-null whenever the response is
        // successful.
        List<ApiObject<ApiPost>> apiPosts = response.body().getData();
        // LinkedHashMap keeps server order. A repeated id replaces the earlier post's value but
        // keeps the earlier post's position.
        Map<String, Post> posts = new LinkedHashMap<>();

        for (ApiObject<ApiPost> apiPost : apiPosts) {
            Post post = postFromResponse(apiPost);
            posts.put(post.getId(), post);
        }

        return posts;
    }

    /**
     * Copies all fields of post, then overwrites only the ones listed from the API attributes, so
     * fields absent from this list survive from post.
     */
    private Post postFromResponse(ApiObject<ApiPost> apiPost, Post post) {
        return ImmutablePost.builder()
                .from(post)
                .id(apiPost.getId())
                .width(apiPost.getAttributes().getWidth())
                .height(apiPost.getAttributes().getHeight())
                .description(apiPost.getAttributes().getDescription())
                .category(apiPost.getAttributes().getCategory())
                .tags(apiPost.getAttributes().getTags())
                .likes(apiPost.getAttributes().getLikes())
                .score(apiPost.getAttributes().getScore())
                .createdAt(apiPost.getAttributes().getCreatedAt())
                .build();
    }

    private Post postFromResponse(ApiObject<ApiPost> apiPost) {
        // Uses a freshly built post as the base, so every field not set from the response keeps
        // the builder's default.
        return postFromResponse(apiPost, ImmutablePost.builder().build());
    }

    private Callback<ApiData<ApiPost>> responseCallback(final Post post, final SuccessListener<Post> success, final FailureListener failure) {
        return new Callback<ApiData<ApiPost>>() {
            @Override
            public void onResponse(Call<ApiData<ApiPost>> call, Response<ApiData<ApiPost>> response) {
                if (response.isSuccessful()) {
                    // Passing the caller's post as the base keeps its local fields while taking
                    // the server's values for likes, score, tags and the rest.
                    onSuccessfulResponse(postFromResponse(response.body().getData(), post), success);
                } else {
                    onUnsuccessfulResponse(response, failure);
                }
            }

            @Override
            public void onFailure(Call<ApiData<ApiPost>> call, Throwable t) {
                onFailureResponse(t.getMessage(), failure);
            }
        };
    }

    /**
     * Raw types let the three callbacks share one helper, and a null listener makes the success
     * case a no-op.
     */
    private void onSuccessfulResponse(Object content, SuccessListener success) {
        if (success != null) {
            success.onSuccess(content);
        }
    }

    private void onUnsuccessfulResponse(Response response, FailureListener error) {
        if (error != null) {
            try {
                // The HTTP code is reported with the server's error text. If reading the error
                // body throws, the same code is reported with the exception message instead, so a
                // 422 still arrives as 422.
                error.onFailed(response.code(), response.errorBody().string());
            } catch (IOException e) {
                error.onFailed(response.code(), e.getMessage());
            }
        }
    }

    private void onFailureResponse(String message, FailureListener error) {
        // A null listener silently drops the failure. The message may be null, because
        // Throwable.getMessage may return null.
        if (error != null) {
            // Network failures are reported as "service unavailable"
            error.onFailed(HttpURLConnection.HTTP_UNAVAILABLE, message);
        }
    }
}
