/*
 * Reducer for the upload flow. Picking a file enters CREATING; while creating, the draft post in
 * state.getUpload() can have its title, category and tags edited. Sending moves to PROGRESS and
 * switches the view to the profile's sent feed, and the upload ends in SUCCESS, FAILED or
 * CANCELED. Each ending clears the draft to a post with an empty id and the file to a File with an
 * empty path. UploadInterpreter decides which phase the state is in, and each handler checks that
 * phase before changing anything.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.UploadInterpreter;
import br.com.sellara.funnyshare.utils.ArrayUtil;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadReducer extends BaseAnnotatedReducer<AppState> {

    // File
    @BindAction("PICK_UPLOAD_FILE")
    public AppState pickFile(AppState state, File file) {
        // Picking is ignored while an upload is running, so the file cannot change in the middle
        // of a send.
        if (UploadInterpreter.isUploading(state)) return state;

        return AppStateReducer.appStateFrom(state).uploadStatus(AppState.UploadStatus.CREATING).uploadFile(file).build();
    }

    @BindAction("PICK_UPLOAD_FILE_FAILED")
    public AppState pickFileFailed(AppState state, Object payload) {
        if (UploadInterpreter.isUploading(state)) return state;

        // A failed pick clears the file but leaves the upload status as it was.
        return AppStateReducer.appStateFrom(state).uploadFile(new File("")).build();
    }


    // State
    @BindAction("CHANGE_UPLOAD_TITLE")
    public AppState changeUploadTitle(AppState state, String description) {
        // Draft edits are accepted only in the creating phase; the same guard protects the
        // category and tag handlers below.
        if (!UploadInterpreter.isCreatingUpload(state)) return state;

        Post newPost = ImmutablePost.builder().from(state.getUpload())
                .description(description).build();

        return AppStateReducer.appStateFrom(state).upload(newPost).build();
    }

    @BindAction("CHANGE_UPLOAD_CATEGORY")
    public AppState changeUploadCategory(AppState state, String category) {
        if (!UploadInterpreter.isCreatingUpload(state)) return state;

        Post newPost = ImmutablePost.builder().from(state.getUpload())
                .category(category).build();

        return AppStateReducer.appStateFrom(state).upload(newPost).build();
    }

    @BindAction("ADD_UPLOAD_TAG")
    public AppState addUploadTag(AppState state, String tag) {
        if (!UploadInterpreter.isCreatingUpload(state)) return state;

        // ArrayUtil works on the post's tag array and returns a list, which is turned back into an
        // array because the post stores tags that way.
        List<String> tags = ArrayUtil.add(state.getUpload().getTags(), tag);

        Post newPost = ImmutablePost.builder().from(state.getUpload()).tags(tags.toArray(new String[0])).build();

        return AppStateReducer.appStateFrom(state).upload(newPost).build();
    }

    @BindAction("REMOVE_UPLOAD_TAG")
    public AppState removeUploadTag(AppState state, String tag) {
        if (!UploadInterpreter.isCreatingUpload(state)) return state;

        List<String> tags = ArrayUtil.remove(state.getUpload().getTags(), tag);

        Post newPost = ImmutablePost.builder().from(state.getUpload()).tags(tags.toArray(new String[0])).build();

        return AppStateReducer.appStateFrom(state).upload(newPost).build();
    }

    @BindAction("SEND_UPLOAD")
    public AppState sendUpload(AppState state, Object payload) {
        if (!UploadInterpreter.isCreatingUpload(state)) return state;

        // Besides starting the upload, this moves the UI selection to the PROFILE section and its
        // SENT feed.
        return AppStateReducer.appStateFrom(state).uploadStatus(AppState.UploadStatus.PROGRESS)
                .selectedSection(AppState.Section.PROFILE)
                .selectedProfileFeed(AppState.ProfileFeed.SENT)
                .build();
    }

    @BindAction("UPLOAD_SUCCESS")
    public AppState uploadSuccess(AppState state, Post createdPost) {
        if (!UploadInterpreter.isUploading(state)) return state;

        // The created post is copied into an ImmutablePost before it is stored.
        Post post = ImmutablePost.builder().from(createdPost).build();
        String postId = post.getId();

        Map<String, Post> posts = new LinkedHashMap<>(state.getPosts());
        posts.put(postId, post);

        List<String> sentIds = new ArrayList<>(state.getSentPosts());
        // Inserted at index 0, so the newest sent post is first in the sent list.
        sentIds.add(0, postId);

        // A post with an empty id and a File with an empty path stand for "no draft" and "no
        // file".
        Post clearPost = ImmutablePost.builder().id("").build();
        File clearUploadFile = new File("");

        return AppStateReducer.appStateFrom(state).posts(posts).sentPosts(sentIds).upload(clearPost)
                .uploadFile(clearUploadFile).uploadStatus(AppState.UploadStatus.SUCCESS).build();
    }

    @BindAction("UPLOAD_FAILED")
    public AppState uploadFailed(AppState state, Object payload) {
        if (!UploadInterpreter.isUploading(state)) return state;

        Post clearPost = ImmutablePost.builder().id("").build();
        File clearUploadFile = new File("");

        // A failure clears the draft and file like a success does, but adds nothing to the posts
        // or the sent list.
        return AppStateReducer.appStateFrom(state).upload(clearPost).uploadFile(clearUploadFile)
                .uploadStatus(AppState.UploadStatus.FAILED).build();
    }

    @BindAction("CANCEL_UPLOAD")
    public AppState cancelUpload(AppState state, Object payload) {
        // Cancel is accepted only while creating, so an upload already in PROGRESS is not
        // affected.
        if (!UploadInterpreter.isCreatingUpload(state)) return state;

        Post clearPost = ImmutablePost.builder().id("").build();
        File clearUploadFile = new File("");

        return AppStateReducer.appStateFrom(state).upload(clearPost).uploadFile(clearUploadFile)
                .uploadStatus(AppState.UploadStatus.CANCELED).build();
    }

}
