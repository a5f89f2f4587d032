/*
 * Keeps files on disk through an IgDiskCache placed in the app's external cache directory, sized
 * from the space found there. open must run first: it sets the status to READY only when a
 * directory, a positive size and the cache's own directory all exist, and otherwise write throws
 * while read returns null. A write hands a caller-supplied FileWriter the cache's edit stream and
 * commits it, and a read returns only the path of a stored entry. The async variants run the same
 * calls on a background thread and report to a listener on that thread.
 */
package br.com.sellara.funnyshare.asyncs.data.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.instagram.igdiskcache.EditorOutputStream;
import com.instagram.igdiskcache.IgDiskCache;
import com.instagram.igdiskcache.OptionalStream;
import com.instagram.igdiskcache.SnapshotInputStream;
import com.umaplay.fluxxan.util.ThreadUtils;

import java.io.File;

// This class is responsible for managing the raw files inside the app is own storage.
public class FileCache {

    /**
     * Share of the volume's total bytes given to the cache in getCacheSizeInBytes.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE_PERCENT = 10;
    /**
     * Upper cap of 104,857,600 bytes, that is 100 MiB, on the cache size.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 100;

    protected IgDiskCache mDiskCache;

    public enum Status {
        NOT_READY, READY, NO_FREE_SPACE, NOT_MOUNTED
    }

    /**
     * Stays NOT_READY unless open succeeds; getCacheDirectory may set NOT_MOUNTED.
     */
    private Status mStatus = Status.NOT_READY;

    ///////////////////////////////////////////////////////
    ///////////////////// Public methods ///////////////////
    ///////////////////////////////////////////////////////

    // setups the initial structure of the storage inside the app
    public void open(Context context) {
        File directory = getCacheDirectory(context);

        // With no directory the cache is never built and the status keeps its prior value, so
        // later writes throw from checkParams.
        if (directory != null) {
            long cacheSize = getCacheSizeInBytes(directory);
            if (cacheSize > 0) {
                mDiskCache = new IgDiskCache(directory, cacheSize);
                if (mDiskCache.getDirectory() != null) {
                    mStatus = Status.READY;
                }
            }
        }
    }

    public Status status() {
        return mStatus;
    }

    // creates a background task to write a given file to the storage
    public void asyncWrite(final String cacheKey, final FileWriter fileWriter, final FileWriteListener fileWriteListener) {
        ThreadUtils.runInBackground(() -> {
            try {
                write(cacheKey, fileWriter);
                // The listener gets null on success and the exception on failure, called on the
                // background thread. If edit yields no stream, write returns quietly and this
                // still reports null.
                fileWriteListener.onFileWrite(null);
            } catch (Exception e) {
                fileWriteListener.onFileWrite(e);
            }
        });
    }

    public void write(String cacheKey, FileWriter fileWriter) throws Exception {
        checkParams(cacheKey, fileWriter);
        OptionalStream<EditorOutputStream> outputStreamOptional = mDiskCache.edit(cacheKey);
        // An absent editor means nothing is written and no error is raised.
        if (outputStreamOptional.isPresent()) {
            EditorOutputStream outputStream = outputStreamOptional.get();
            try {
                fileWriter.writeFile(outputStream);
                // Commit comes before the finally block, so abortUnlessCommitted does nothing on
                // success, while a throw from writeFile discards the partial entry.
                outputStream.commit();
            } finally {
                outputStream.abortUnlessCommitted();
            }
        }
    }

    // creates a background task to read a given file from the storage
    public void asyncRead(String cacheKey, FileReadListener fileReadListener) {
        // With no listener nobody would get the path, so no background work is started.
        if (null == fileReadListener) {
            return;
        }
        // The listener runs on the background thread and gets null whenever read finds nothing.
        ThreadUtils.runInBackground(() -> fileReadListener.onFileRead(read(cacheKey)));
    }

    public String read(String cacheKey) {
        String filePath = null;
        // Returns null when the cache is not READY, the key is null, the entry is absent or the
        // lookup throws; errors are only logged.
        if (status().equals(Status.READY) && cacheKey != null) {
            try {
                OptionalStream<SnapshotInputStream> snapshot = mDiskCache.get(cacheKey);
                if (snapshot.isPresent()) {
                    filePath = snapshot.get().getPath();
                    // Only the path is wanted: the snapshot's stream is closed at once.
                    snapshot.get().close();
                }
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }
        return filePath;
    }

    /////////////////////////////////////////////////////////
    ///////////////////// Private methods //////////////////
    ///////////////////////////////////////////////////////

    private boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private File getCacheDirectory(Context context) {
        // Check if media is mounted, if so, try and use external cache dir
        if (isExternalStorageMounted()) {
            try {
                return context.getExternalCacheDir();
            } catch (NullPointerException e) {
                mStatus = Status.NOT_MOUNTED;
                return null;
            }

        }
        // Unmounted external storage yields null without changing the status.
        return null;
    }

    private long getCacheSizeInBytes(File directory) {
        // mkdir creates only the last directory level; if the directory can't be found or made,
        // the size is 0.
        if (directory != null && (directory.exists() || directory.mkdir())) {
            try {
                StatFs statFs = new StatFs(directory.getPath());
                long availableSpace = statFs.getAvailableBytes();
                // Example: a 32 GB volume gives 3.2 GB here, which the next line caps to 100 MiB;
                // if only 60 MiB are free, the size becomes 30 MiB, half the free space.
                long size = statFs.getTotalBytes() * DEFAULT_DISK_CACHE_SIZE_PERCENT / 100;


                size = Math.min(size, DEFAULT_DISK_CACHE_SIZE);
                if (size > availableSpace) {
                    size = availableSpace / 2;
                }
                return size;
            } catch (IllegalArgumentException ignored) {
            }
        }

        // Reached when the directory is missing or StatFs throws IllegalArgumentException; a 0
        // size keeps open from building the cache.
        return 0;
    }

    // ensure the status of the fileCache
    private void checkParams(String cacheKey, FileWriter fileWriter) throws Exception {
        // Status is checked before the arguments, so a null key on an unready cache reports the
        // status.
        if (!status().equals(FileCache.Status.READY)) {
            throw new Exception("FileCache status " + status());
        }
        if (cacheKey == null || fileWriter == null) {
            throw new Exception("key or fileWriter can't be null");
        }
    }

    /////////////////////////////////////////////////////////
    //////////////////////// Interfaces ////////////////////
    ///////////////////////////////////////////////////////

    public interface FileReadListener {
        /**
         * Gets the entry's file path, or null.
         */
        void onFileRead(String filePath);
    }

    public interface FileWriteListener {
        /**
         * Gets null on success, else the failure.
         */
        void onFileWrite(Exception e);
    }

    public interface FileWriter {
        /**
         * Writes the entry's bytes; the commit happens only if this returns normally.
         */
        void writeFile(EditorOutputStream editorOutputStream) throws Exception;
    }
}
