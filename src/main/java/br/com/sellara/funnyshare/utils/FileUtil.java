/*
 * Holds MIME type constants and three static file helpers that share no state: a byte-for-byte
 * copy, a depth-first delete and a MIME lookup from a file's extension.
 */
package br.com.sellara.funnyshare.utils;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {

    public static final String MIME_GIF = "image/gif";

    public static final String MIME_MP4 = "video/mp4";
    public static final String MIME_WEBM = "video/webm";
    public static final String MIME_3GP = "video/3gpp";
    public static final String MIME_MKV = "video/x-matroska";
    public static final String MIME_AVI = "video/avi";
    public static final String MIME_M4V = "video/m4v";

    private FileUtil() {
    }

    /**
     * Errors are logged, not thrown. An existing dst is truncated and then overwritten.
     */
    public static void copy(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes just read.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            Log.e(FileUtil.class.getName(), e.getLocalizedMessage(), e);
        } finally {
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (IOException e) {
                Log.e(FileUtil.class.getName(), e.getLocalizedMessage(), e);
            }
        }
    }

    public static void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first, since File.delete removes a directory only once it is empty.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    public static String getMimeType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        // The extension is lowercased so that, say, CLIP.MP4 is looked up as mp4; an unknown
        // extension yields null.
        String lowerCaseExtension = extension.toLowerCase();

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerCaseExtension);
    }
}
