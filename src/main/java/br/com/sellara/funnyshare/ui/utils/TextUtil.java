package br.com.sellara.funnyshare.ui.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;

import java.util.Date;

public final class TextUtil {

    private TextUtil() {
    }

    public static CharSequence utcDateToLocalizedText(Date date) {
        // The date holds epoch millis, which need no zone shift; the formatter shows them in the
        // local zone.
        // Minimum resolution 0 lets the span go down to seconds, measured against the current
        // clock.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), 0L, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    public static Spanned fromHtml(String html) {
        // FROM_HTML_MODE_LEGACY exists only from API 24, so older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);

        } else {
            return Html.fromHtml(html);
        }
    }
}
