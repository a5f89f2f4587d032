package br.com.sellara.funnyshare.asyncs.data.storage;

import android.util.Log;

import br.com.sellara.funnyshare.models.AppState;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.umaplay.fluxxan.util.ThreadUtils;

import java.io.IOException;

// This class is represents the Key-Value database used to persist the app information.
public class Database {

    private DatabaseStorage mDatabaseStorage;
    private boolean mIsSavingAppState = false;
    private static final String TAG_APP_STATE = "TAG_APP_STATE";
    private static final Object LOCK = new Object();
    private SaveAppStateRunnable mNextSaveAppStateRunnable;

    /////////////////////////////////////////////////////////
    ///////////////////// Public methods ///////////////////
    ///////////////////////////////////////////////////////

    public void open(DatabaseStorage databaseStorage) {
        mDatabaseStorage = databaseStorage;
    }

    public void close() {
        mDatabaseStorage = null;
    }

    // creates a run to encapsulate the state saving, since it is a comptetly background process
    public void asyncSaveAppState(AppState appState) {
        // Each call replaces any pending save, so only the newest state waits. If saves A, B and C
        // arrive while A is running, B is dropped and C is written after A.
        SaveAppStateRunnable saveAppState = new SaveAppStateRunnable(appState);
        setNextSaveAppStateRunnable(saveAppState);
        executeSaveAppStateTask();
    }

    /**
     * The listener runs on a background thread and receives null when reading or parsing throws
     * IOException.
     */
    public void asyncLoadAppState(final LoadAppStateListener loadAppStateListener) {
        ThreadUtils.runInBackground(() -> {
            try {
                loadAppStateListener.onLoaded(getAppState());
            } catch (IOException e) {
                Log.e(getClass().getSimpleName(), "appstate not loaded", e);
                loadAppStateListener.onLoaded(null);
            }
        });
    }

    public void cleanup() {
        // The key is overwritten with an empty string rather than removed.
        getStorage().save(TAG_APP_STATE, "");
    }

    // the actual procedure to get the app state from the storage
    public AppState getAppState() throws IOException {

        // recovers the app state
        return AppState.fromJson(getStorage().restore(TAG_APP_STATE));
    }

    // the actual procedure to store the app state from the storage
    public void saveAppState(AppState appState) {
        try {
            getStorage().save(TAG_APP_STATE, appState.toJson());
        } catch (JsonProcessingException e) {
            Log.e(getClass().getSimpleName(), "unsaved appstate", e);
        }

    }

    public boolean isSavingAppState() {
        synchronized (LOCK) {
            return mIsSavingAppState;
        }
    }

    /////////////////////////////////////////////////////////
    ///////////////////// Private methods //////////////////
    ///////////////////////////////////////////////////////

    private void setSavingAppState(boolean savingAppState) {
        synchronized (LOCK) {
            mIsSavingAppState = savingAppState;
        }
    }

    private void setNextSaveAppStateRunnable(SaveAppStateRunnable runnable) {
        synchronized (LOCK) {
            mNextSaveAppStateRunnable = runnable;
        }
    }

    // this force only the most recent version on the data is be saved at a time
    private void executeSaveAppStateTask() {
        // At most one save runs at a time. A pending runnable that finds a save in progress is
        // started later by onFinishedSaveAppStateTask. Under the lock, so that a newer state set
        // from another thread meanwhile is not cleared unsaved.
        synchronized (LOCK) {
            if (getNextSaveAppSateRunnable() != null && !isSavingAppState()) {
                setSavingAppState(true);
                ThreadUtils.runInBackground(getNextSaveAppSateRunnable());
                // Cleared after handing off, so the same state is not written twice.
                setNextSaveAppStateRunnable(null);
            }
        }
    }

    private SaveAppStateRunnable getNextSaveAppSateRunnable() {
        synchronized (LOCK) {
            return mNextSaveAppStateRunnable;
        }
    }

    private void onFinishedSaveAppStateTask() {
        // The flag is reset and the next save started on the main thread, which is where
        // asyncSaveAppState is also expected to run.
        ThreadUtils.runOnMain(() -> {
            setSavingAppState(false);
            // continue saving if there is some pending data
            executeSaveAppStateTask();
        });
    }

    private DatabaseStorage getStorage() {
        if (mDatabaseStorage != null) {
            return mDatabaseStorage;
        } else {
            // After close(), every read or write throws, including a background save already
            // queued.
            throw new IllegalStateException("The database is closed!");
        }
    }

    // interface to be used to inject the dependency of the procedure to restore the app state
    public interface LoadAppStateListener {
        void onLoaded(AppState model);
    }

    // runnable encapsulation for the saving of the app state
    private class SaveAppStateRunnable implements Runnable {
        private AppState mAppState;

        SaveAppStateRunnable(AppState state) {
            mAppState = state;
        }

        @Override
        public void run() {
            // Finished even when the save throws (a closed database), so later saves still run.
            try {
                saveAppState(mAppState);
            } finally {
                onFinishedSaveAppStateTask();
            }
        }
    }
}
