/*
 * Retrofit interface for the versioned backend API: post listings and search, likes, vault pins,
 * registration, sign-in and multipart upload. The string constants are compile-time constants
 * because Retrofit annotation values must be, and routes concatenate them into relative paths.
 * Each listing route fixes the page size inside its path, while the page number arrives as a query
 * parameter. Every method returns a Call for the caller to run, and the Gson-annotated models
 * decode the response bodies.
 */
package br.com.sellara.funnyshare.asyncs.data.net.backend.api;

import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiAuth;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiData;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiPage;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiPost;
import br.com.sellara.funnyshare.asyncs.data.net.backend.api.models.ApiUser;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiRoutes {
    String API = "api/v4";
    String TOKEN = "token";
    String ID_TOKEN = "id_token";
    String POST_ID = "post_id";
    String PAGE_SIZE = "page[size]=";
    String PAGE_NUMBER = "page[number]";
    String ID = "id";
    int DEFAULT_LIMIT_COUNT = 24;
    /**
     * Ends with an ampersand so the page size can follow directly: getTag builds
     * api/v4/posts?o=score+desc&page[size]=24 before Retrofit appends t and page[number].
     */
    String SCORE_DESC_INDEX = "/posts?o=score+desc" + "&";

    /**
     * For getFresh(2), Retrofit keeps the fixed page[size]=24 and appends page[number]=2, so each
     * call fetches one 24-item page.
     */
    @GET(API + "/posts/fresh" + "?" + PAGE_SIZE + DEFAULT_LIMIT_COUNT)
    Call<ApiPage> getFresh(@Query(PAGE_NUMBER) int page);

    @GET(API + "/posts/top" + "?" + PAGE_SIZE + DEFAULT_LIMIT_COUNT)
    Call<ApiPage> getTop(@Query(PAGE_NUMBER) int page);

    @GET(API + "/posts?" + PAGE_SIZE + DEFAULT_LIMIT_COUNT)
    Call<ApiPage> search(@Query("q") String query, @Query(PAGE_NUMBER) int page);

    @GET(API + SCORE_DESC_INDEX + PAGE_SIZE + DEFAULT_LIMIT_COUNT)
    Call<ApiPage> getTag(@Query("t") String tag, @Query(PAGE_NUMBER) int page);

    @GET(API + SCORE_DESC_INDEX + PAGE_SIZE + DEFAULT_LIMIT_COUNT)
    Call<ApiPage> getCategory(@Query("c") String category, @Query(PAGE_NUMBER) int page);

    /**
     * Shares its path with likePost, so only the HTTP verb tells unlike from like; the token
     * travels in the query string.
     */
    @DELETE(API + "/posts/{" + ID + "}/like")
    Call<ApiData<ApiPost>> deleteLikePost(@Path(ID) String postId, @Query(TOKEN) String token);

    @POST(API + "/posts/{" + ID + "}/like")
    Call<ApiData<ApiPost>> likePost(@Path(ID) String postId, @Query(TOKEN) String token);

    @POST(API + "/vault/pin/")
    Call<ApiData<ApiPost>> pinPost(@Query(TOKEN) String token, @Query(POST_ID) String postId);

    @DELETE(API + "/vault/unpin/")
    Call<ApiData<ApiPost>> unpinPost(@Query(TOKEN) String token, @Query(POST_ID) String postId);

    @FormUrlEncoded
    @POST(API + "/users")
    Call<ApiData<ApiUser>> registerUser(@Field("user[name]") String userName, @Field("user[email]") String userMail, @Field("user[password]") String userPassword);

    @POST(API + "/users/google")
    Call<ApiData<ApiUser>> registerWithGoogle(@Query(ID_TOKEN) String idToken);

    @FormUrlEncoded
    @POST(API + "/auth/sign_in")
    Call<ApiAuth> signIn(@Field("auth[email]") String email, @Field("auth[password]") String password);

    @POST(API + "/auth/sign_in/google")
    Call<ApiAuth> signInWithGoogle(@Query(ID_TOKEN) String idToken);

    /**
     * Each RequestBody in tags becomes its own post[tags][] part. The file part has no name here
     * because a MultipartBody.Part carries its own name and headers.
     */
    @Multipart
    @POST(API + "/posts")
    Call<ApiData<ApiPost>> upload(
            @Part(TOKEN) RequestBody token,
            @Part("post[description]") RequestBody description,
            @Part("post[category]") RequestBody category,
            @Part("post[tags][]") List<RequestBody> tags,
            @Part MultipartBody.Part file);

}
