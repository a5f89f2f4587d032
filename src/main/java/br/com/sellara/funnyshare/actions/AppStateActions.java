/*
 * A lazily created singleton action creator that registers itself with the app's Fluxxan instance
 * when first built. Its one method dispatches APP_STATE_LOAD; the other two constants only name
 * the actions that end the load.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

/**
 * Starts loading the saved state. APP_STATE_LOADED and APP_STATE_LOAD_FAILED are dispatched by
 * PersistenceMiddleware when the load ends.
 */
public final class AppStateActions extends BaseActionCreator {

    public static final String APP_STATE_LOAD = "APP_STATE_LOAD";
    public static final String APP_STATE_LOADED = "APP_STATE_LOADED";
    public static final String APP_STATE_LOAD_FAILED = "APP_STATE_LOAD_FAILED";

    private static AppStateActions sInstance;

    private AppStateActions() {
        // Registers this creator with the app's Fluxxan instance, which dispatch then goes
        // through.
        MyApp.getFluxxan().inject(this);
    }

    public static AppStateActions getInstance() {
        if (sInstance == null) {
            sInstance = new AppStateActions();
        }

        return sInstance;
    }

    public void loadAppState() {
        dispatch(new Action<>(APP_STATE_LOAD));
    }

}
