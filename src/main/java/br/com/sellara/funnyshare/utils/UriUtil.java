package br.com.sellara.funnyshare.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class UriUtil {

    private UriUtil() {
    }

    /**
     * Returns a readable file path for a picked uri, or null when it cannot be read. A file uri
     * gives its own path. A content uri, as the document picker returns, has no usable path, so
     * its stream is copied into the cache dir under the document's display name, which keeps the
     * extension the MIME type is read from. Each copy gets a time prefix, so picking another
     * file always gives a different path.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }

        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + getDisplayName(context, uri));

        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new FileNotFoundException(uri.toString());

            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // A partly written copy is not left behind.
            Log.e(UriUtil.class.getName(), String.valueOf(e.getMessage()), e);
            file.delete();
            return null;
        }

        return file.getAbsolutePath();
    }

    private static String getDisplayName(Context context, Uri uri) {
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }

        // Without a display name the last path segment stands in for it. A document id such as
        // "primary:Movies/clip.mp4" holds folders, so only the part after the last '/' is kept.
        if (name == null) name = uri.getLastPathSegment();
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
