/*
 * Handles the storage side of the app: it opens the system document picker for videos and GIFs,
 * turns the picked URI into a path, and copies a post's file into a public gallery folder.
 * mPostPathToGallery holds a pending save. When it is non-empty, the permission callbacks resume
 * or fail that save; when it is empty, they deal with picking. A save checks the permission,
 * copies the file on a background thread, asks the media scanner to index the copy, and reports
 * the result through SystemActions.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.MessageActions;
import br.com.sellara.funnyshare.actions.SystemActions;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Shareable;
import br.com.sellara.funnyshare.ui.views.dialogs.RwPermissionDialog;
import br.com.sellara.funnyshare.utils.FileUtil;
import br.com.sellara.funnyshare.utils.UriUtil;

import com.umaplay.fluxxan.util.ThreadUtils;

import java.io.File;

public class SystemHelper {

  /**
   * Request code for the picker; the result comes back to the activity's onActivityResult under
   * this value.
   */
  public static final int PICK_FROM_GALLERY = 10;

  public static final String APP_GALLERY_DIR = "Gifit";

  private static SystemHelper sInstance;

  public static SystemHelper getInstance() {
    if (sInstance == null) {
      sInstance = new SystemHelper();
    }
    return sInstance;
  }

  public static void setInstance(SystemHelper instance) {
    sInstance = instance;
  }

  private String mPostPathToGallery;
  private AnalyticsParams.PostViewSource mSavePostToGallerySource;

  /**
   * Starts from the path stored in the app state, so the permission callbacks know about a save
   * that is already pending there.
   */
  public SystemHelper() {
    AppState state = MyApp.getFluxxan().getState();
    mPostPathToGallery = state.getPostPathToGallery();
  }

  public void openGallery(FragmentActivity activity) {

    if(isRwPermitted(activity)) {
      Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      // The MIME list limits the picker to these video and GIF types, and the openable category
      // offers only documents that can be opened as streams.
      intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {
              "video/mp4",
              "image/gif",
              "video/3gpp",
              "video/avi",
              "video/m4v",
              "video/webm",
              "video/x-matroska"
      });
      intent.setType("video/*");

      activity.startActivityForResult(intent, PICK_FROM_GALLERY);

    } else {
      new RwPermissionDialog().show(activity);
    }
  }

  private boolean isRwPermitted(Activity activity) {
    // Below API 23, storage permission is granted at install, so no runtime check is made.
    return (Build.VERSION.SDK_INT < 23) ||
            ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * The path and source are stored even when no save starts here, so the permission callbacks can
   * act on them later.
   */
  public void onPostToGallery(FragmentActivity activity, String postPathToGallery, AnalyticsParams.PostViewSource source) {
    mSavePostToGallerySource = source;
    mPostPathToGallery = postPathToGallery;

    if (!mPostPathToGallery.isEmpty() && (activity != null)) {
      addPostToGallery(activity);
    }
  }

  public boolean hasPostToGalleryStateChanged(String postPathToGallery) {
    // True when nothing is stored or the stored path differs; e.g. a stored "" against "/x/clip"
    // gives true, and "/x/clip" against itself gives false.
    return mPostPathToGallery == null || !mPostPathToGallery.equals(postPathToGallery);
  }

  public String handleFilePickOnGalleryResult(Context context, Intent data) {
    if (data.getData() != null) {
      return getPathFromUri(context, data.getData());
    } else {
      return null;
    }
  }

  @SuppressLint("NewApi")
  private String getPathFromUri(Context context, Uri uri) {
    return UriUtil.getPath(context, uri);
  }

  /**
   * A non-empty path means the permission was asked for a save, which is then reported as failed;
   * otherwise it was asked for picking, and only a warning is shown.
   */
  public void onRwPermissionDenied(FragmentActivity activity) {
    if (!mPostPathToGallery.isEmpty()) {
      savePostToGalleryFailed(Shareable.Failure.PERMISSION);
    } else {
      String message = activity.getString(R.string.error_read_sdcard_permission);
      MessageActions.getInstance().sendWarning(message);
    }
  }

  public void onRwPermissionGranted(FragmentActivity activity) {
    // Same split as on denial: resume the pending save, or reopen the picker.
    if (!mPostPathToGallery.isEmpty()) {
      addPostToGallery(activity);
    } else {
      openGallery(activity);
    }
  }

  private void addPostToGallery(final FragmentActivity activity) {
    if (isRwPermitted(activity)) {
      ThreadUtils.runInBackground(() -> {
        File postSavedInGallery = savePostOnGalleryFolder();
        finishGallerySave(activity, postSavedInGallery);
      });
    }
    else {
      new RwPermissionDialog().show(activity);
    }
  }

  private void finishGallerySave(Activity activity, File postSavedInGallery) {
    // The copy is judged only by whether the file exists, so an earlier copy with the same name
    // also counts as success.
    if (postSavedInGallery != null && postSavedInGallery.exists()) {
      // The broadcast asks the media scanner to index the new file so that gallery apps list it.
      notifyMediaStoreScanner(postSavedInGallery, activity);
      savePostToGallerySuccess();
    } else {
      savePostToGalleryFailed(Shareable.Failure.FILE_NOT_EXIST);
    }
  }

  private File savePostOnGalleryFolder() {
    if (!isExternalStorageWritable() || mPostPathToGallery.isEmpty()) { return null; }

    // The substring keeps the leading slash; e.g. "/cache/clip" gives "/clip", and the target
    // becomes ".../Gifit/clip.mp4".
    String fileName = mPostPathToGallery.substring(mPostPathToGallery.lastIndexOf('/'));

    String dirName = getAppGalleryFolder();

    if (dirName != null) {
      File newPostFile = new File(dirName + fileName + ".mp4");
      if(!newPostFile.exists()) {
        FileUtil.copy(new File(mPostPathToGallery), newPostFile);
      }
      return newPostFile;
    }

    return null;
  }

  private boolean isExternalStorageWritable() {
    String state = Environment.getExternalStorageState();
    return Environment.MEDIA_MOUNTED.equals(state);
  }

  private String getAppGalleryFolder() {
    File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + APP_GALLERY_DIR);

    try {
      // Only a thrown exception gives null; the result of mkdirs is not checked, so an existing
      // folder is simply reused.
      mediaStorageDir.mkdirs();
    } catch (Exception e) {
      return null;
    }

    return mediaStorageDir.getAbsolutePath();
  }

  private void notifyMediaStoreScanner(File file, Context ctx) {
    Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(file));

    ctx.sendBroadcast(mediaScannerIntent);
  }

  private void savePostToGallerySuccess() {
    ThreadUtils.runInBackground(() -> SystemActions.getInstance().savePostToGallerySuccess(mSavePostToGallerySource));
  }

  private void savePostToGalleryFailed(Shareable.Failure failure) {
    ThreadUtils.runInBackground(() -> SystemActions.getInstance().savePostToGalleryFailed(failure));
  }
}
