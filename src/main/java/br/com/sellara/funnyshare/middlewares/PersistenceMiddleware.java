/*
 * Loads the saved AppState when the store handles APP_STATE_LOAD and saves the state after each
 * change. The load result comes back through a callback and is dispatched as APP_STATE_LOADED with
 * the state, or as APP_STATE_LOAD_FAILED when it is null. Saving waits until the state is marked
 * as loaded from the database.
 */
package br.com.sellara.funnyshare.middlewares;

import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.DatabaseInterpreter;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.StateListener;
import com.umaplay.fluxxan.impl.BaseMiddleware;

public class PersistenceMiddleware extends BaseMiddleware<AppState> implements StateListener<AppState> {

    @Override
    public void intercept(AppState state, Action action) {
        switch (action.Type) {
            case "APP_STATE_LOAD":
                loadAppState();
                break;
        }
    }

    @Override
    public void onStateChanged(AppState state) {
        if (DatabaseInterpreter.isLoadedFromDB(state)) {
            // only saves the state when the app state is loaded, in order to avoid overwriting the saved state
            // with the default application state
            DataManager.getInstance().saveAppState(state);
        }
    }

    @Override
    public boolean hasStateChanged(AppState newState, AppState lastState) {
        // Reference comparison: any new AppState instance triggers a save, even with equal
        // content, while the same instance never does.
        return newState != lastState;
    }

    private void loadAppState() {
        DataManager.getInstance().loadAppState(appState -> {
            if (null != appState) {
                mDispatcher.dispatch(new Action<>("APP_STATE_LOADED", appState));
            } else {
                mDispatcher.dispatch(new Action<>("APP_STATE_LOAD_FAILED"));
            }
        });
    }
}
