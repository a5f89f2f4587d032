package com.instagram.igdiskcache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Instagram's IgDiskCache: a thread-safe disk cache of one file per key in the given
 * directory, bounded by maxSize bytes. An entry is written to "key.tmp" and renamed to "key" on
 * commit; when the committed files exceed maxSize, the least recently used ones are deleted.
 * The directory must exist. Files left in it by an earlier run are taken in, oldest first; stray
 * temp files are deleted.
 */
public class IgDiskCache {

    static final String TEMP_SUFFIX = ".tmp";

    private final File mDirectory;
    private final long mMaxSize;
    private final LinkedHashMap<String, Long> mEntries = new LinkedHashMap<>(16, 0.75f, true);
    private final Set<String> mEditing = new HashSet<>();
    private long mSize;

    public IgDiskCache(File directory, long maxSize) {
        mDirectory = directory;
        mMaxSize = maxSize;
        File[] files = directory.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (File file : files) {
                if (file.getName().endsWith(TEMP_SUFFIX)) {
                    file.delete();
                } else if (file.isFile()) {
                    mEntries.put(file.getName(), file.length());
                    mSize += file.length();
                }
            }
        }
        trim();
    }

    public File getDirectory() {
        return mDirectory;
    }

    /**
     * Absent while another editor for the key is open.
     */
    public synchronized OptionalStream<EditorOutputStream> edit(String key) throws IOException {
        if (mEditing.contains(key)) {
            return OptionalStream.absent();
        }
        EditorOutputStream editor = new EditorOutputStream(this, key, new File(mDirectory, key + TEMP_SUFFIX));
        mEditing.add(key);
        return OptionalStream.of(editor);
    }

    /**
     * Absent when the key has no committed file.
     */
    public synchronized OptionalStream<SnapshotInputStream> get(String key) {
        File file = new File(mDirectory, key);
        if (mEntries.get(key) == null || !file.isFile()) {
            return OptionalStream.absent();
        }
        return OptionalStream.of(new SnapshotInputStream(file));
    }

    synchronized void commit(String key, File tempFile) throws IOException {
        File file = new File(mDirectory, key);
        long length = tempFile.length();
        if (!tempFile.renameTo(file)) {
            throw new IOException("Cannot rename " + tempFile + " to " + file);
        }
        Long old = mEntries.put(key, length);
        mSize += length - (old == null ? 0 : old);
        mEditing.remove(key);
        trim();
    }

    synchronized void abort(String key, File tempFile) {
        tempFile.delete();
        mEditing.remove(key);
    }

    private void trim() {
        Iterator<Map.Entry<String, Long>> it = mEntries.entrySet().iterator();
        while (mSize > mMaxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            new File(mDirectory, eldest.getKey()).delete();
            mSize -= eldest.getValue();
            it.remove();
        }
    }
}
