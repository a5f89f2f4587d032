/*
 * Shows a rate dialog, one at a time, with a video from raw resources. It logs the view and the
 * accept through RateActions and opens the app's store page on accept. mIsDlgShowing is set when
 * the dialog is built and cleared by the dialog's dismiss listener, and both showDialog and
 * isToAutoShowRateDialog read it.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.RateActions;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.interpreters.TriggersInterpreter;
import br.com.sellara.funnyshare.ui.utils.IntentUtil;
import br.com.sellara.funnyshare.ui.views.post.player.VideoPlayerView;
import br.com.sellara.funnyshare.utils.ResourceUtil;

public final class RateHelper {

    // Instance Fields
    private boolean mIsDlgShowing;
    // Singleton Pattern
    private static RateHelper sInstance;

    public static RateHelper getInstance() {
        if (sInstance == null) sInstance = new RateHelper();
        return sInstance;
    }

    private RateHelper() {}

    public void showDialog(Context context, AnalyticsParams.RateViewSource source) {
        // A second call while a dialog is up does nothing and logs no view.
        if (mIsDlgShowing) return;
        mIsDlgShowing = true;
        RateActions.getInstance().rateView(source);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View rateView = LayoutInflater.from(context).inflate(R.layout.dialog_rate, null);
        // Load video rate video
        String path = ResourceUtil.getRawFilePath(context, R.raw.rate_dlg_call);
        VideoPlayerView videoView = (VideoPlayerView) rateView.findViewById(R.id.rate_dlg_video);
        videoView.withVideoPath(path);
        // Setup dialog layout
        alertDialogBuilder.setView(rateView);
        // The accept is logged before the store is opened.
        alertDialogBuilder.setPositiveButton(R.string.rate_postitive_txt_btn, (dialogInterface,
            which) -> {
            RateActions.getInstance().rateAccept(source);
            openAppStore(context);
        });
        // With a null listener, the negative button only dismisses the dialog, which resets the
        // flag through the dismiss listener.
        alertDialogBuilder.setNegativeButton(R.string.rate_negative_txt_btn, null);
        alertDialogBuilder.setOnDismissListener(dialogInterface -> mIsDlgShowing = false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Touches outside the dialog don't close it, but back still cancels it, and any dismissal
        // clears mIsDlgShowing.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    public void openAppStore(Context context) {
        // Builds a market-scheme details URL for this app's own package id and opens it through
        // IntentUtil.
        String url = "market://details?id=" + context.getPackageName();
        IntentUtil.openUrl(context, url);
    }

    public boolean isToAutoShowRateDialog(AppState state, Trigger.Place place) {
        // Never auto-shows while a rate dialog is already up.
        return !mIsDlgShowing &&
               TriggersInterpreter.isRateTriggered(state.getRateTrigger(), place);
    }

}
