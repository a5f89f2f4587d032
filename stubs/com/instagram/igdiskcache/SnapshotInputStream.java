package com.instagram.igdiskcache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for IgDiskCache's SnapshotInputStream: reads a committed entry. The file is opened on
 * the first read, so a snapshot used only for getPath() holds no descriptor.
 */
public final class SnapshotInputStream extends InputStream {

    private final File mFile;
    private InputStream mIn;

    SnapshotInputStream(File file) {
        mFile = file;
    }

    public String getPath() {
        return mFile.getAbsolutePath();
    }

    private InputStream in() throws IOException {
        if (mIn == null) {
            mIn = new FileInputStream(mFile);
        }
        return mIn;
    }

    @Override
    public int read() throws IOException {
        return in().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return in().read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        if (mIn != null) {
            mIn.close();
        }
    }
}
