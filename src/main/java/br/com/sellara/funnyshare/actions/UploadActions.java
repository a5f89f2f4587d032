/*
 * Drives the upload form through Fluxxan actions: picking a file from the gallery, editing title,
 * category and tags, sending, cancelling, and reporting validation problems. onGalleryResult is
 * the only method with branching logic. It resolves the picked file through SystemHelper, checks
 * that the file exists and is within the size limit from resources, and then dispatches the File,
 * a size error or a pick failure. The other methods wrap their argument, if they have one, in a
 * single action on the caller's thread.
 */
package br.com.sellara.funnyshare.actions;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UploadActions extends BaseActionCreator {
    public static final String PICK_UPLOAD_FILE = "PICK_UPLOAD_FILE";
    public static final String PICK_UPLOAD_FILE_FAILED = "PICK_UPLOAD_FILE_FAILED";
    public static final String CANCEL_UPLOAD = "CANCEL_UPLOAD";
    public static final String SEND_UPLOAD = "SEND_UPLOAD";
    public static final String UPLOAD_SUCCESS = "UPLOAD_SUCCESS";
    public static final String UPLOAD_FAILED = "UPLOAD_FAILED";
    public static final String UPLOAD_LIMIT_EXCEED = "UPLOAD_LIMIT_EXCEED";
    public static final String UPLOAD_SIZE_EXCEED = "UPLOAD_SIZE_EXCEED";
    public static final String UPLOAD_WITH_PROBLEMS = "UPLOAD_WITH_PROBLEMS";
    public static final String CHANGE_UPLOAD_TITLE = "CHANGE_UPLOAD_TITLE";
    public static final String CHANGE_UPLOAD_CATEGORY = "CHANGE_UPLOAD_CATEGORY";
    public static final String ADD_UPLOAD_TAG = "ADD_UPLOAD_TAG";
    public static final String REMOVE_UPLOAD_TAG = "REMOVE_UPLOAD_TAG";
    public static final String UPLOAD_TAGS_EXCEED = "UPLOAD_TAGS_EXCEED";
    public static final String UPLOAD_INVALID_TAG = "UPLOAD_INVALID_TAG";

    private static UploadActions sInstance;

    public static UploadActions getInstance() {
        if (sInstance == null)
            sInstance = new UploadActions();

        return sInstance;
    }

    private UploadActions() {
        MyApp.getFluxxan().inject(this);
    }

    /**
     * A null path or a missing file gives PICK_UPLOAD_FILE_FAILED. Any exception in the try block,
     * including from SystemHelper, is logged and mapped to the same failure instead of reaching
     * the caller.
     */
    public void onGalleryResult(Context context, Intent data) {
        try {
            String filePath = SystemHelper.getInstance().handleFilePickOnGalleryResult(context, data);

            if (filePath == null) {
                pickFileFailed();
                return;
            }
            File file = new File(filePath);
            if (file.exists()) {
                // The limit is read from an integer resource on each call, and the comparison is
                // strict. With a limit of 5000000, a 5000000-byte file is accepted as
                // PICK_UPLOAD_FILE, while a 5000001-byte file yields UPLOAD_SIZE_EXCEED with no
                // payload.
                int maxSize = context.getResources().getInteger(R.integer.maxUploadFileLenghtInBytes);
                if (file.length() > maxSize) {
                    dispatch(new Action<>(UPLOAD_SIZE_EXCEED));
                } else {
                    // The payload is the File object itself, not its path string.
                    dispatch(new Action<>(PICK_UPLOAD_FILE, file));
                }
            } else {
                pickFileFailed();
            }
        } catch (Exception e) {
            Log.e(UploadActions.class.getSimpleName(), e.getMessage(), e);
            pickFileFailed();
        }
    }

    public void pickFileFailed() {
        dispatch(new Action<>(PICK_UPLOAD_FILE_FAILED));
    }

    /**
     * The extension is supplied by the caller rather than derived here from the picked file. It
     * travels in the same map as the view source.
     */
    public void sendUpload(AnalyticsParams.UploadViewSource uploadViewSource, String fileExt) {
        Map<String, Object> data = new HashMap<>();
        data.put("PARAM_UPLOAD_VIEW_SOURCE", uploadViewSource);
        data.put("PARAM_UPLOAD_FILE_EXT", fileExt);

        dispatch(new Action<>(SEND_UPLOAD, data));
    }

    public void changeTitle(String title) {
        dispatch(new Action<>(CHANGE_UPLOAD_TITLE, title));
    }

    public void changeCategory(String category) {
        dispatch(new Action<>(CHANGE_UPLOAD_CATEGORY, category));
    }

    public void addTag(String tag) {
        dispatch(new Action<>(ADD_UPLOAD_TAG, tag));
    }

    public void removeTag(String tag) {
        dispatch(new Action<>(REMOVE_UPLOAD_TAG, tag));
    }

    public void cancelUpload() {
        dispatch(new Action<>(CANCEL_UPLOAD));
    }

    /**
     * The list is dispatched without a size check, so an empty list still produces
     * UPLOAD_WITH_PROBLEMS.
     */
    public void raiseProblems(List<UploadProblems> problems) {
        dispatch(new Action<>(UPLOAD_WITH_PROBLEMS, problems));
    }

    public void reportUploadLimit() {
        dispatch(new Action<>(UPLOAD_LIMIT_EXCEED));
    }

    public void reportInvalidTag() {
        dispatch(new Action<>(UPLOAD_INVALID_TAG));
    }

    public void reportTagsLimit() {
        dispatch(new Action<>(UPLOAD_TAGS_EXCEED));
    }

    /**
     * The kinds of problem that raiseProblems carries in its list payload.
     */
    public enum UploadProblems {
        SMALL_DESC, CATEGORY_NOT_SELECTED, WITHOUT_FILE
    }
}
