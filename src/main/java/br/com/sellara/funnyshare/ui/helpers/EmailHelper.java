package br.com.sellara.funnyshare.ui.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.SystemActions;

public final class EmailHelper {

    // Singleton Pattern
    private static EmailHelper sInstance;

    public static EmailHelper getInstance() {
        if (sInstance == null) sInstance = new EmailHelper();
        return sInstance;
    }

    private EmailHelper() {}

    /**
     * Opens a mail app with a message to app_email and the given subject. Without a mail app,
     * NO_MAIL_APP is dispatched, and MessagesMiddleware turns it into a warning naming the address.
     */
    public void send(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.app_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SystemActions.getInstance().noMailApp();
        }
    }
}
