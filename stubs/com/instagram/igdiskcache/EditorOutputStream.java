package com.instagram.igdiskcache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for IgDiskCache's EditorOutputStream: writes an entry to its temp file; commit()
 * publishes it under the key, abortUnlessCommitted() otherwise discards it.
 */
public final class EditorOutputStream extends OutputStream {

    private final IgDiskCache mCache;
    private final String mKey;
    private final File mTempFile;
    private final FileOutputStream mOut;
    private boolean mDone;

    EditorOutputStream(IgDiskCache cache, String key, File tempFile) throws IOException {
        mCache = cache;
        mKey = key;
        mTempFile = tempFile;
        mOut = new FileOutputStream(tempFile);
    }

    @Override
    public void write(int b) throws IOException {
        mOut.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        mOut.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        mOut.flush();
    }

    @Override
    public void close() throws IOException {
        mOut.close();
    }

    public void commit() throws IOException {
        mOut.close();
        mCache.commit(mKey, mTempFile);
        mDone = true;
    }

    public void abortUnlessCommitted() {
        if (!mDone) {
            mDone = true;
            try {
                mOut.close();
            } catch (IOException ignored) {
            }
            mCache.abort(mKey, mTempFile);
        }
    }
}
