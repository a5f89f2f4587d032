/*
 * Offers Google sign-in in a reactive dialog and logs a view event when the dialog is actually
 * shown. When the dialog is created it builds a GoogleApiClient unless one was injected, and it
 * releases that client on dismiss. A tap disables the button, logs the attempt, then either runs a
 * dev sign-in action or launches the Google intent. A successful result passes the ID token to
 * AuthActions. A failure records an unauthorized sign-in and dismisses. Changes to the user in app
 * state drive the rest: the button is re-enabled while signed out, and once logged in the dialog
 * runs the follow-up for its source and dismisses.
 */
package br.com.sellara.funnyshare.ui.views.dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.AnalyticsActions;
import br.com.sellara.funnyshare.actions.AuthActions;
import br.com.sellara.funnyshare.actions.MessageActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;
import br.com.sellara.funnyshare.ui.react.ReactiveDialog;
import br.com.sellara.funnyshare.ui.utils.TextUtil;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.umaplay.fluxxan.util.ThreadUtils;

import java.util.Map;

public class SignInDialog extends ReactiveDialog {
    public static final String SIGN_IN_DIALOG_TAG = "sign-in-dialog";
    /**
     * Matched in onActivityResult to recognise the Google sign-in result.
     */
    public static final int REQUEST_GOOGLE_SIGN_IN = 1042;

    /**
     * Chooses the call-to-action text, the analytics source and the follow-up after login. It is
     * cleared on dismiss.
     */
    private AnalyticsParams.SignInViewSource mSignInViewSource = null;
    private View mGoogleSignInBtn;
    /**
     * The enabled state the button should have; render applies it to the view.
     */
    private boolean mSignInBtnEnabled;
    /**
     * When injected through setGoogleApiClient before creation, setupGoogleSignIn keeps it instead
     * of building a new client.
     */
    private GoogleApiClient mGoogleApiClient = null;
    /**
     * Read only on the like path, with the keys "PARAM_ID" and "PARAM_POST_VIEW_SOURCE".
     */
    private Map mAfterSignInParams;

    public void show(FragmentActivity activity, AnalyticsParams.SignInViewSource source) {
        // Assigned before showing because initializeViews reads it when the view is inflated.
        mSignInViewSource = source;

        FragmentManager manager = activity.getSupportFragmentManager();

        // The view is logged only when showAllowingStateLoss reports that the dialog was shown.
        if (showAllowingStateLoss(manager, SIGN_IN_DIALOG_TAG)) {
            AnalyticsActions.getInstance().signInView(mSignInViewSource);
        }
    }

    public void show(FragmentActivity activity, AnalyticsParams.SignInViewSource source,
                     Map afterSignInParams) {
        // Stored before delegating so the map is in place when the logged-in state arrives.
        mAfterSignInParams = afterSignInParams;
        show(activity, source);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_GOOGLE_SIGN_IN:
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                // Any result other than a success, including a null one, is treated as a failure
                // and closes the dialog.
                if (result != null && result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    // The dialog stays open here; it closes once app state reports that the user
                    // is logged in.
                    AuthActions.getInstance().googleSignIn(acct.getIdToken());
                } else {
                    onGoogleSignInFailed();
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases the Google client before clearing the fields, then lets the base class finish.
        releaseGoogleSignIn(mOwner);

        mAfterSignInParams = null;
        mSignInViewSource = null;

        super.onDismiss(dialog);
    }

    @Override
    public boolean hasStateChanged(AppState state, AppState previous) {
        // Only a change in the user object triggers updateState.
        return !state.getUser().equals(previous.getUser());
    }

    @Override
    public void updateState(AppState state) {
        // The button is re-enabled first, then the success check may run the follow-up and
        // dismiss.
        onSignInFirstStepState(state);
        onSignInSuccessState(state);
    }

    @Override
    public void render() {
        // Touches the view only when the value actually changed.
        if (mGoogleSignInBtn.isEnabled() != mSignInBtnEnabled) {
            mGoogleSignInBtn.setEnabled(mSignInBtnEnabled);
        }

        onRendered();
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        mGoogleApiClient = googleApiClient;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        setupGoogleSignIn(mOwner);
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup container) {
        View inflated = inflater.inflate(R.layout.dialog_sign_in, container, false);
        initializeViews(inflated);

        return inflated;
    }

    private void initializeViews(View inflated) {
        TextView termsWarning = (TextView) inflated.findViewById(R.id.sign_in_use_terms_warning);
        String warning = getString(R.string.sign_in_use_terms_warning);
        termsWarning.setText(TextUtil.fromHtml(warning));
        termsWarning.setOnClickListener(view -> browseUseTerms());

        mGoogleSignInBtn = inflated.findViewById(R.id.google_sign_in_btn);
        mGoogleSignInBtn.setOnClickListener(view -> startGoogleSignIn());

        TextView callToAction = (TextView) inflated.findViewById(R.id.sign_in_call_to_action);

        // Sources other than UPLOAD or LIKE keep the text from the layout.
        if (mSignInViewSource != null) {
            if (mSignInViewSource.equals(AnalyticsParams.SignInViewSource.UPLOAD)) {
                callToAction.setText(getString(R.string.sign_in_call_to_upload_action));
            } else if (mSignInViewSource.equals(AnalyticsParams.SignInViewSource.LIKE)) {
                callToAction.setText(getString(R.string.sign_in_call_to_like_action));
            }
        }
    }

    private void startGoogleSignIn() {
        // Disabled before anything starts, so repeated taps do nothing. It is re-enabled only when
        // state shows the user neither linked with Google nor logged in.
        mSignInBtnEnabled = false;
        render();

        AnalyticsActions.getInstance().signInAttempt(
                mSignInViewSource,
                AnalyticsParams.SignInMethod.GOOGLE
        );

        // Dev users skip Google entirely and sign in through the plain action.
        if (SignInInterpreter.isDevUser(MyApp.getFluxxan().getState())) {
            AuthActions.getInstance().signIn();
        } else if (mGoogleApiClient != null) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN);
        }
    }

    private void setupGoogleSignIn(final FragmentActivity activity) {
        if (mGoogleApiClient == null) {
            // Asks for an ID token for the configured web client id; that token is what
            // googleSignIn receives. It also asks for the account id and email.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN
            ).requestIdToken(
                    activity.getString(R.string.default_web_client_id)
            ).requestId().requestEmail().build();

            // Auto-manage ties the connection to the activity lifecycle, and a failed connection
            // is handled as a failed sign-in.
            mGoogleApiClient = new GoogleApiClient.Builder(activity).enableAutoManage(
                    activity, connectionResult -> onGoogleSignInFailed()
            ).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        }
    }

    public void releaseGoogleSignIn(FragmentActivity activity) {
        if (mGoogleApiClient != null) {
            // An activity can auto-manage only one client under the default id, so stopping here
            // lets the next dialog build a new client.
            mGoogleApiClient.stopAutoManage(activity);
            mGoogleApiClient = null;
        }
    }

    private void onGoogleSignInFailed() {
        AuthActions.getInstance().signInFailedWithUnauthorized();
        dismissAllowingStateLoss();
    }

    private void onSignInFirstStepState(AppState state) {
        if (!SignInInterpreter.isLinkedWithGoogle(state) && !SignInInterpreter.isLoggedIn(state)) {
            mSignInBtnEnabled = true;
        }
    }

    private void onSignInSuccessState(AppState state) {
        // With no source, a login does not close the dialog. Any non-null source closes it, and
        // UPLOAD and LIKE also run their follow-up first.
        if (SignInInterpreter.isLoggedIn(state) && mSignInViewSource != null) {
            if (mSignInViewSource.equals(AnalyticsParams.SignInViewSource.UPLOAD)) {
                afterSigInUploadAction();
            } else if (mSignInViewSource.equals(AnalyticsParams.SignInViewSource.LIKE)) {
                afterSigInLikeAction();
            }

            dismissAllowingStateLoss();
        }
    }

    private void afterSigInUploadAction() {
        SystemHelper.getInstance().openGallery(mOwner);
    }

    private void afterSigInLikeAction() {
        // The post is looked up in current app state by the id passed in the params.
        final Post post = MyApp.getFluxxan().getState().getPosts().get(
                mAfterSignInParams.get("PARAM_ID")
        );
        final AnalyticsParams.PostViewSource source = (AnalyticsParams.PostViewSource)
                mAfterSignInParams.get("PARAM_POST_VIEW_SOURCE");
        // The like action runs off the main thread.
        ThreadUtils.runInBackground(() -> PostActions.getInstance().like(post, source));
    }

    private void browseUseTerms() {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            // The terms address comes from a string resource. If no app can open it, the user gets
            // a warning message instead.
            browserIntent.setData(Uri.parse(getString(R.string.app_use_terms)));
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            MessageActions.getInstance().sendWarning(getString(R.string.cant_access_use_terms));
        }
    }
}
