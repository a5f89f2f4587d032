/*
 * Serves files like FileProvider but reports every URI's MIME type as video/mp4.
 */
package br.com.sellara.funnyshare.asyncs.data.storage;

import android.net.Uri;
import android.support.v4.content.FileProvider;

public class PostFileProvider extends FileProvider {

    public PostFileProvider() {
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }
}
