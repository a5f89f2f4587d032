/*
 * Downloads a file by URL through the Retrofit download route and streams its bytes into a
 * disk-cache editor stream. getDownloadWriter hands FileCache a writer that does nothing until the
 * cache calls it with an open stream. download then checks the inputs and the response status and
 * copies the body in chunks. Every failure reaches the caller as an exception.
 */
package br.com.sellara.funnyshare.asyncs.data.net.download;

import br.com.sellara.funnyshare.asyncs.data.net.backend.retrofit.RetrofitBuilder;
import br.com.sellara.funnyshare.asyncs.data.storage.FileCache;

import com.instagram.igdiskcache.EditorOutputStream;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FileDownloader {
    /**
     * Static, so every instance shares the route set by the most recent constructor call.
     */
    private static RetrofitBuilder.DownloadRoute sRoutes;

    public FileDownloader() {
        sRoutes = RetrofitBuilder.getInstance().createDownloadEndpoint();
    }

    private void download(String url, EditorOutputStream downloadOutputStream) throws Exception {
        if (url == null || url.isEmpty() || downloadOutputStream == null) {
            throw new Exception("Wrong download params!");
        }

        Response<ResponseBody> response = sRoutes.downloadFileWithDynamicUrlSync(url).execute();
        if (!response.isSuccessful()) {
            throw new Exception(response.errorBody().string());
        }

        writeResponseBodyToStream(response.body(), downloadOutputStream);
    }

    /**
     * Closes only the input stream; the editor stream stays open for its owner. With a 10000-byte
     * body, the loop writes 4096, 4096 and 1808 bytes, then read returns -1 and the total equals
     * contentLength, so no error is thrown. OkHttp reports -1 when the length is unknown, and -1
     * never trips the check.
     */
    private void writeResponseBodyToStream(ResponseBody body, EditorOutputStream stream) throws Exception {
        InputStream inputStream = null;

        try {
            byte[] buffer = new byte[4096];
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;
            inputStream = body.byteStream();

            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    stream.flush();
                    if (fileSizeDownloaded < fileSize) {
                        throw new Exception("Incomplete Download!");
                    }

                    break;
                }

                stream.write(buffer, 0, read);
                fileSizeDownloaded += read;
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public FileCache.FileWriter getDownloadWriter(String url) {
        return editorOutputStream -> download(url, editorOutputStream);
    }
}
