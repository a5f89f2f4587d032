/*
 * Turns store actions into user-facing messages through MessageActions, reading the text from
 * string resources. intercept tries the upload group, then the sign-in group, then the remaining
 * switch; each group helper returns true once it has handled an action, so later groups are
 * skipped. Feed refetch results either unfix the message or, when the feed is still empty, fix a
 * warning chosen by whether the device is connected. Some cases read action.Payload and need it to
 * carry the type their cast or comparison expects.
 */
package br.com.sellara.funnyshare.middlewares;

import android.content.Context;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.MessageActions;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Shareable;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.helpers.UploadHelper;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;

import java.net.HttpURLConnection;
import java.util.List;

public class MessagesMiddleware extends BaseMiddleware<AppState> {

    private Context mContext;

    public MessagesMiddleware(Context context) {
        mContext = context;
    }

    @Override
    public void intercept(AppState state, Action action) {

        // Upload actions are matched first; a true return ends handling.
        if (uploadCases(action)) return;

        // Sign-in actions always count as handled, even when no message is sent.
        if (signInCases(action, state)) return;

        switch (action.Type) {
            case "TOP_REFETCHED":
            case "FRESH_REFETCHED":
            case "CATEGORY_REFETCHED":
            case "SEARCH_REFETCHED":
                // A successful refetch of any feed unfixes the current message.
                MessageActions.getInstance().unfixMsg();
                break;
            case "TOP_REFETCH_FAILED":
            case "FRESH_REFETCH_FAILED":
                // An empty selected feed after a failed refetch gets a fixed warning; a feed that
                // still has content only has its message unfixed.
                if (FeedsInterpreter.isSelectedHomeFeedEmpty(state)) {
                    checkNoConnectivityMsg(state);
                } else {
                    MessageActions.getInstance().unfixMsg();
                }
                break;
            case "CATEGORY_REFETCH_FAILED":
                if (FeedsInterpreter.isSelectedCategoryFeedEmpty(state)) {
                    checkNoConnectivityMsg(state);
                } else {
                    MessageActions.getInstance().unfixMsg();
                }
                break;
            case "SEARCH_REFETCH_FAILED":
                // Search results are read straight from the state's list rather than through
                // FeedsInterpreter.
                if (state.getSearchPosts().isEmpty()) {
                    checkNoConnectivityMsg(state);
                } else {
                    MessageActions.getInstance().unfixMsg();
                }
                break;
            case "PREPARE_SHARE_FAILED":
                sendWarning(R.string.error_share_failed);
                break;
            case "SHARE_FAILED":
                sendWarning(R.string.error_no_sharer_available);
                break;
            case "NO_MAIL_APP":
                // The app e-mail text is inserted into the error text's format specifiers.
                sendFormatedWarning(mContext.getString(R.string.error_no_mail_app),
                        mContext.getString(R.string.app_email));
                break;
            case "SAVE_POST_TO_GALLERY_SUCCESS":
                sendSuccess(R.string.save_gallery_successful);
                break;
            case "SAVE_POST_TO_GALLERY_FAILED":
                // Payload must be non-null; a PERMISSION failure gets its own text and any other
                // value the generic one.
                if (action.Payload.equals(Shareable.Failure.PERMISSION)) {
                    sendWarning(R.string.error_write_gallery_permission);
                } else {
                    sendWarning(R.string.error_save_gallery_unsuccessful);
                }
                break;
            case "POST_PIN":
                sendSuccess(R.string.pin_text);
                break;
        }
    }

    private void checkNoConnectivityMsg(AppState state) {
        // Picks the disconnected text when the state has no connection, else the generic
        // empty-feed failure text.
        if (!state.getConnectivity().getConnected()) {
            fixWarning(R.string.error_disconnected_with_empty_feed);
        } else {
            fixWarning(R.string.error_failed_with_empty_feed);
        }
    }

    private boolean signInCases(Action action, AppState state) {
        switch (action.Type) {
            case "USER_SIGN_IN_SUCCESS":
                // The message is skipped only when the state already shows the user both logged in
                // and registered.
                if (!SignInInterpreter.isLoggedIn(state) || !SignInInterpreter.isRegistered(state)) {
                    sendSuccess(R.string.sign_in_success);
                }
                return true;

            case "USER_SIGN_IN_FAILED":
                if (!SignInInterpreter.isLoggedIn(state) || !SignInInterpreter.isRegistered(state)) {
                    // Same rule as the success case, with the failure text.
                    sendWarning(R.string.error_sign_in_failed);
                }
                return true;
        }
        return false;
    }

    private boolean uploadCases(Action action) {
        switch (action.Type) {
            case "SEND_UPLOAD":
                sendInfo(R.string.sending_upload_info);
                return true;
            case "UPLOAD_SUCCESS":
                sendSuccess(R.string.success_upload);
                return true;
            case "UPLOAD_FAILED":
                showUploadFailedMessage(action);
                return true;
            case "UPLOAD_WITH_PROBLEMS":
                // Payload must be a List of UploadProblems; the cast is unchecked, so a wrong
                // element type fails only where the elements are used.
                showUploadValidationMessage((List<UploadActions.UploadProblems>) action.Payload);
                return true;
            case "UPLOAD_LIMIT_EXCEED":
                sendWarning(R.string.error_upload_limit_at_a_time);
                return true;
            case "UPLOAD_INVALID_TAG":
                sendWarning(R.string.error_upload_invalid_tag);
                return true;
            case "UPLOAD_TAGS_EXCEED":
                // The tag limit from the integer resource is formatted into the text here, so the
                // helper gets no further arguments.
                sendFormatedInfo(mContext.getString(R.string.error_upload_tags_limit, mContext.getResources().getInteger(R.integer.maxUploadTagsCount)));
                return true;
            case "UPLOAD_SIZE_EXCEED":
                sendWarning(R.string.error_upload_file_size_exceed);
                return true;
            case "PICK_UPLOAD_FILE_FAILED":
                sendWarning(R.string.error_upload_picking_file);
                return true;
        }
        return false;
    }

    private void showUploadFailedMessage(Action action) {
        // Payload must be an Integer HTTP status, and a null one throws on unboxing; 401 picks the
        // unauthorized text, any other code the generic sending error.
        if ((int) action.Payload == HttpURLConnection.HTTP_UNAUTHORIZED) {
            sendWarning(R.string.error_upload_unauthorized);
        } else {
            sendWarning(R.string.error_upload_sending);
        }
    }

    private void showUploadValidationMessage(List<UploadActions.UploadProblems> problems) {
        // The helper builds the whole text from the problem list; it is passed on with no format
        // arguments.
        String message = UploadHelper.getInstance().getUploadValidationMessage(mContext, problems);
        sendFormatedWarning(message);
    }

    private void fixWarning(int message) {
        // Used only for the empty-feed warnings, which later refetch results answer with unfixMsg.
        MessageActions.getInstance().fixWarning(mContext.getString(message));
    }

    private void sendWarning(int message) {
        MessageActions.getInstance().sendWarning(mContext.getString(message));
    }

    private void sendFormatedWarning(String message, Object... args) {
        // The text passes through String.format even with no args, so any percent sign in it is
        // read as a format specifier.
        MessageActions.getInstance().sendWarning(String.format(message, args));
    }

    private void sendInfo(int message) {
        MessageActions.getInstance().sendInfo(mContext.getString(message));
    }

    private void sendFormatedInfo(String message, Object... args) {
        MessageActions.getInstance().sendInfo(String.format(message, args));
    }

    private void sendSuccess(int message) {
        MessageActions.getInstance().sendSuccess(mContext.getString(message));
    }
}
