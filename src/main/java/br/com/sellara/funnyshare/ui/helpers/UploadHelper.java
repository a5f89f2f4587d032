/*
 * Starts the upload flow and builds its validation message. onUpload refuses while an upload is
 * running; otherwise it logs the start and either opens the gallery picker or asks the user to
 * sign in. isToStartUpload compares each upload status with the one seen before, to catch a
 * change. The message joins problem texts as "a, b and c", capitalized and placed inside a
 * wrapping string.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.AnalyticsActions;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.models.interpreters.UploadInterpreter;
import br.com.sellara.funnyshare.ui.UploadActivity;
import br.com.sellara.funnyshare.ui.views.dialogs.SignInDialog;
import br.com.sellara.funnyshare.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UploadHelper {

  private static UploadHelper sInstance;

  public static UploadHelper getInstance() {
    if (sInstance == null) {
      sInstance = new UploadHelper();
    }
    return sInstance;
  }

  /**
   * Last upload status seen; it is set by onUpload and by every call to isToStartUpload.
   */
  private AppState.UploadStatus mUploadStatus;

  private UploadHelper() {
  }

  public void onUpload(FragmentActivity activity, AppState state,
                       AnalyticsParams.UploadViewSource source) {
    mUploadStatus = state.getUploadStatus();

    if (!UploadInterpreter.isUploading(state)) {
      AnalyticsActions.getInstance().uploadStart(source);

      if (SignInInterpreter.isLoggedIn(state)) {
        SystemHelper.getInstance().openGallery(activity);
      } else {
        new SignInDialog().show(activity, AnalyticsParams.SignInViewSource.UPLOAD);
      }
    } else {
      UploadActions.getInstance().reportUploadLimit();
    }
  }

  public void startUploadActivity(AnalyticsParams.UploadViewSource source, Context context) {
    Intent uploadActivity = new Intent(context, UploadActivity.class);
    // The view source goes along under this extra key.
    uploadActivity.putExtra("PARAM_UPLOAD_VIEW_SOURCE", source);
    context.startActivity(uploadActivity);
  }

  private boolean hasUploadStartStateChanged(AppState.UploadStatus currentUploadStatus) {
    // False on the first comparison, when no status has been seen yet; the new status is stored
    // either way.
    final boolean ret = mUploadStatus != null && !mUploadStatus.equals(currentUploadStatus);
    mUploadStatus = currentUploadStatus;
    return ret;
  }

  public boolean isToStartUpload(AppState appState) {
    // This check runs first, so the status is recorded even when the later checks fail.
    return (hasUploadStartStateChanged(appState.getUploadStatus()) &&
            !UploadInterpreter.isUploading(appState) &&
            UploadInterpreter.hasPickedFile(appState));
  }

  public String getUploadValidationMessage(Context context, UploadActions.UploadProblems... problems) {
    return getUploadValidationMessage(context, new ArrayList<>(Arrays.asList(problems)));
  }

  public String getUploadValidationMessage(Context context, List<UploadActions.UploadProblems> problems) {
    return context.getString(R.string.error_upload_end_text, StringUtil.capittalize(errorUploadMsg(context, problems)));
  }

  private String errorUploadMsg(Context context, List<UploadActions.UploadProblems> problems) {
    List<UploadActions.UploadProblems> auxProblems = new ArrayList<>(problems);

    String msg = "";
    // Takes all but the last two problems off the front, each followed by a comma; with one
    // problem the loop does not run. E.g. for A, B, C the loop gives "a, ", and then "b and c" is
    // added.
    for (int i = 0; i < problems.size() - 2; i++) {
      msg += errorUploadMsg(context, auxProblems.remove(0)) + ", ";
    }

    if (auxProblems.size() == 2) {
      msg += errorUploadMsg(context, auxProblems.get(0), auxProblems.get(1));
    } else {
      msg += errorUploadMsg(context, auxProblems.get(0));
    }

    return msg;
  }

  private String errorUploadMsg(Context context, UploadActions.UploadProblems problem,
                                UploadActions.UploadProblems otherProblem) {
    return errorUploadMsg(context, problem) + " " + context.getString(R.string.and) + " " +
            errorUploadMsg(context, otherProblem);
  }

  private String errorUploadMsg(Context context, UploadActions.UploadProblems problem) {
    switch (problem) {
      case SMALL_DESC:
        return context.getString(R.string.error_upload_title_too_small);
      case CATEGORY_NOT_SELECTED:
        return context.getString(R.string.error_upload_category_not_selected);
      case WITHOUT_FILE:
        return context.getString(R.string.error_upload_without_file);
    }

    // Reached only for a problem not listed above.
    return null;
  }
}
