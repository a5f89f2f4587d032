/*
 * Shares a prepared Shareable's file with other apps. onShare picks the variant with or without a
 * title and builds an ACTION_SEND intent with a FileProvider content URI. A background task then
 * checks for a receiving app before opening the chooser, reporting success or failure through
 * ShareActions. The last Shareable passed in, first read from app state by the constructor, is
 * kept for hasShareableStateChanged.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ShareActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Shareable;

import com.umaplay.fluxxan.util.ThreadUtils;

import java.io.File;

public class ShareHelper {

    // Constants
    public static final String FILE_PROVIDER = "br.com.sellara.giffunnyshare.gifitfileprovider";

    // Instance Fields
    private Shareable mShareable;

    // Singleton Pattern
    private static ShareHelper sInstance;

    public static ShareHelper getInstance() {
        if (sInstance == null) sInstance = new ShareHelper();
        return sInstance;
    }

    public static void setInstance(ShareHelper shareHelper) {
        ShareHelper.sInstance = shareHelper;
    }

    /**
     * Reads the current Shareable from the app's Fluxxan state, so that state must exist when the
     * instance is created.
     */
    public ShareHelper() {
        AppState state = MyApp.getFluxxan().getState();
        mShareable = state.getShareable();
    }

    public boolean hasShareableStateChanged(Shareable lastShareable) {
        // Reports a change whenever nothing is stored yet, or when the stored Shareable does not
        // equal the given one.
        return mShareable == null || !mShareable.equals(lastShareable);
    }

    public boolean hasSharerAvailable(Context cx, Intent shareIntent) {
        return shareIntent.resolveActivity(cx.getPackageManager()) != null;
    }

    public void onShare(Context context, Shareable shareable) {
        // The Shareable is stored even when it is not prepared; in that case nothing is shared.
        mShareable = shareable;
        if(mShareable.getStatus().equals(Shareable.Status.PREPARED)){
            if(mShareable.getMode().equals(Shareable.Mode.WITHOUT_TITLE)){
                share(context, mShareable.getSharePath());
            }else{
                share(context,mShareable.getSharePath(), mShareable.getPostDesc());
            }
        }
    }

    private void share(Context context, String gifPath){
        share(context, createShareIntent(context, gifPath));
    }

    private void share(Context context, String gifPath, String postDesc) {
        share(context, createShareIntent(context, gifPath, postDesc));
    }

    private void share(Context context, Intent shareIntent) {
        // Runs off the calling thread, and success is reported once the chooser is started, not
        // when the user picks a target.
        ThreadUtils.runInBackground(() -> {
            if (hasSharerAvailable(context, shareIntent)) {
                startChooserActivity(context, shareIntent);
                ShareActions.getInstance().shareSucceed();
            } else {
                ShareActions.getInstance().shareFailed();
            }
        });
    }

    private void startChooserActivity(Context context, Intent shareIntent) {
        Intent chooser = Intent.createChooser(shareIntent,
            context.getString(R.string.sharer_chooser_title));
        // NEW_TASK lets startActivity work from a context that is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private Intent createShareIntent(Context context, String gifPath, String postDesc){
        return createShareIntent(context, gifPath).putExtra(Intent.EXTRA_TEXT, postDesc);
    }

    // Generic share intent
    private Intent createShareIntent(Context context, String gifPath) {
        File target = new File(gifPath);
        // The file is exposed as a content URI under FILE_PROVIDER rather than as a file path. The
        // MIME type comes from the content resolver, and the read grant lets the chosen app open
        // the file.
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, target);
        return new Intent()
                   .setAction(Intent.ACTION_SEND)
                   .putExtra(Intent.EXTRA_STREAM, uri)
                   .setType(context.getContentResolver().getType(uri))
                   .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

}
