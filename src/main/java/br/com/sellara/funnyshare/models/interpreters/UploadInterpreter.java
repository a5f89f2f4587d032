/*
 * Reads upload progress and the picked file from AppState. It is used to tell whether an upload is
 * being created or running, and whether a file is ready to send.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.utils.FileUtil;

import java.io.File;

final public class UploadInterpreter {

  private UploadInterpreter() {
  }

  public static boolean isUploading(AppState appState) {
    return appState.getUploadStatus().equals(AppState.UploadStatus.PROGRESS);
  }

  public static boolean isCreatingUpload(AppState appState) {
    return appState.getUploadStatus().equals(AppState.UploadStatus.CREATING);
  }

  public static boolean hasPickedFile(AppState appState) {
    final File file = appState.getUploadFile();
    // The null check must come first. A path that was set but whose file no longer exists also
    // returns false.
    return file != null && file.exists();
  }

  public static String getMimeType(AppState appState) {
    // The upload file is passed as-is, and the presence check above is not applied here.
    return FileUtil.getMimeType(appState.getUploadFile());
  }

}
