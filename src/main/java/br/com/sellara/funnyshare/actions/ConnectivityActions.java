/*
 * Dispatches connectivity changes: going online carries the connection's DataLimit, going offline
 * carries no payload.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.Connectivity.DataLimit;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

public final class ConnectivityActions extends BaseActionCreator {

    public static final String CONNECTIVITY_ON = "CONNECTIVITY_ON";
    public static final String CONNECTIVITY_OFF = "CONNECTIVITY_OFF";

    private static ConnectivityActions sInstance;

    private ConnectivityActions() {
        MyApp.getFluxxan().inject(this);
    }

    public static ConnectivityActions getInstance() {
        if (sInstance == null) {
            sInstance = new ConnectivityActions();
        }

        return sInstance;
    }

    /**
     * The DataLimit is passed through unchanged as the payload.
     */
    public void connected(DataLimit dataLimit) {
        dispatch(new Action<>(CONNECTIVITY_ON, dataLimit));
    }

    public void disconnected() {
        dispatch(new Action<>(CONNECTIVITY_OFF));
    }

}
