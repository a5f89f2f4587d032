/*
 * Asks for write access to external storage and reports the outcome, granted or denied, to
 * SystemHelper for the owning activity. The first time, it records in app state that the question
 * was asked and shows only the system prompt. After that, or after a denial, it shows its own
 * rationale view. That view's positive button either asks again or opens the app's settings page,
 * depending on whether the system still allows asking. A static flag stops a second instance from
 * being shown while one is up. Every outcome path goes through dismissWithGranted.
 */
package br.com.sellara.funnyshare.ui.views.dialogs;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.SystemActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;

public class RwPermissionDialog extends DialogFragment {
    /**
     * Used to find and replace any leftover instance when the dialog is shown.
     */
    public static final String RW_PERMISSION_DIALOG_TAG = "rw-permission-dialog";
    /**
     * Shared by the permission request and the settings screen launch, so both results come back
     * to this fragment under the same code.
     */
    private static final int RW_PERMISSION_REQUEST = 200;
    /**
     * Static so it is shared by all instances. It is set before the commit and cleared on dismiss
     * or on a failed commit.
     */
    private static boolean sIsShowing;

    /**
     * Captured in onCreate so later callbacks, such as the settings result, can report to the
     * activity.
     */
    private FragmentActivity mOwner;
    /**
     * Set once the rationale has been rendered. A denial after that ends the dialog instead of
     * showing the rationale again, so the prompt cannot loop forever.
     */
    private boolean mWasRationaleShown;
    private View mRationaleView;
    private TextView mPermissionTxtView;
    private Button mPermissionPositiveBtn;

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        switch (requestCode) {
            case RW_PERMISSION_REQUEST:
                // An empty result array, as when the request is interrupted, counts as a denial.
                // Only the first entry is read because PERMISSIONS holds a single permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onNativePermissionGranted();
                } else {
                    onNativePermissionDenied();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_Dialog);
        mOwner = getActivity();
        // Back or an outside tap cannot close the dialog, so it ends only through a path that
        // reports an outcome.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRationaleView = inflater.inflate(R.layout.dialog_permission, container, false);
        initializeViews(mRationaleView);

        // Runs after initializeViews because every path sets the visibility of mRationaleView or
        // its child views.
        showPermissionDlg();

        return mRationaleView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Clears the static flag so a later show call is not ignored.
        setIsShowing(false);
    }

    public void show(FragmentActivity activity) {
        // A second call while one dialog is up is dropped; two quick taps add only one fragment.
        if (sIsShowing) {
            return;
        }
        setIsShowing(true);

        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment dlg = manager.findFragmentByTag(RW_PERMISSION_DIALOG_TAG);

        if (dlg != null) {
            // Removing the old fragment in the same transaction as the add means that at most one
            // fragment ever holds this tag.
            transaction.remove(dlg);
        }

        transaction.add(this, RW_PERMISSION_DIALOG_TAG);

        try {
            // A destroyed activity's manager drops the transaction without a word: it fails here.
            if (manager.isDestroyed()) throw new IllegalStateException("Activity has been destroyed");
            // Allows showing even after the activity has saved its state.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // If the commit fails, nothing is showing, and denial is reported so the caller still
            // gets an outcome.
            setIsShowing(false);
            SystemHelper.getInstance().onRwPermissionDenied(activity);
        }
    }

    private void initializeViews(View inflated) {
        View negativeBtn = inflated.findViewById(R.id.permission_negative);
        // The negative button reports a denial straight away, with no further prompt.
        negativeBtn.setOnClickListener(view -> dismissWithGranted(false));

        mPermissionPositiveBtn = (Button) inflated.findViewById(R.id.permission_positive);
        mPermissionTxtView = (TextView) inflated.findViewById(R.id.permission_message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RW_PERMISSION_REQUEST:
                // The settings screen returns no useful result code, so the permission is checked
                // directly when the user comes back.
                dismissWithGranted(ContextCompat.checkSelfPermission(
                        mOwner,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void onNativePermissionGranted() {
        dismissWithGranted(true);
    }

    private void onNativePermissionDenied() {
        if (mWasRationaleShown) {
            dismissWithGranted(false);
        } else {
            showRationaleDlg();
        }
    }

    private void showPermissionDlg() {
        AppState state = MyApp.getFluxxan().getState();

        // On the first visit the asked flag is recorded through an action before the system prompt
        // opens. Later visits start at the rationale.
        if (state.getWasRwPermissionAsked()) {
            showRationaleDlg();
        } else {
            SystemActions.getInstance().rwPermissionAsked();
            showNativeDlg();
        }
    }

    private void showNativeDlg() {
        // Hides the custom view so that only the system prompt is visible.
        mRationaleView.setVisibility(View.GONE);
        requestPermissions(PERMISSIONS, RW_PERMISSION_REQUEST);
    }

    private void showRationaleDlg() {
        // This returns false after the user picks "don't ask again". In that case a new request
        // would be denied at once, so the user is sent to settings instead.
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            renderRationaleDlg();
        } else {
            renderRationaleToSettingsDlg();
        }
    }

    private void renderRationaleDlg() {
        mWasRationaleShown = true;
        mRationaleView.setVisibility(View.VISIBLE);
        mPermissionTxtView.setText(R.string.permission_message);
        mPermissionPositiveBtn.setText(R.string.permission_positive_btn);
        mPermissionPositiveBtn.setOnClickListener(view -> showNativeDlg());
    }

    private void renderRationaleToSettingsDlg() {
        mRationaleView.setVisibility(View.VISIBLE);
        mPermissionTxtView.setText(R.string.permission_message_config);
        mPermissionPositiveBtn.setText(R.string.permission_config_btn);
        mPermissionPositiveBtn.setOnClickListener(view -> showAppSettings());
    }

    private void showAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mOwner.getPackageName(), null));

        // Uses the same request code so that onActivityResult checks the permission again when the
        // user returns.
        startActivityForResult(intent, RW_PERMISSION_REQUEST);
    }

    private void dismissWithGranted(boolean granted) {
        if (granted) {
            SystemHelper.getInstance().onRwPermissionGranted(mOwner);
        } else {
            SystemHelper.getInstance().onRwPermissionDenied(mOwner);
        }

        // Allows dismissal after the activity has saved its state.
        dismissAllowingStateLoss();
    }

    private static void setIsShowing(boolean isShowing) {
        sIsShowing = isShowing;
    }
}
