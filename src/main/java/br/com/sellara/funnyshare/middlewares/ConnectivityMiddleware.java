/*
 * Tracks network connectivity and dispatches connectivity actions only when it changes. It seeds
 * its last known state from the store's current Connectivity, then checks the active network when
 * the store handles APP_STATE_LOAD and on every connectivity broadcast. Each check runs on a
 * background thread under the instance lock, because hasConnectivity records the network type that
 * isMobileConnected then reads, and the flags hold the last reported state.
 */
package br.com.sellara.funnyshare.middlewares;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.actions.ConnectivityActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Connectivity;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;
import com.umaplay.fluxxan.util.ThreadUtils;

public class ConnectivityMiddleware extends BaseMiddleware<AppState> {

    private ConnectivityManager mConnectivityManager;
    private boolean mWasConnected;
    private boolean mIsMobileConnected;
    private int mConnectionType;

    public ConnectivityMiddleware(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The store must already exist, with a state holding Connectivity and its data limit, when
        // this middleware is built.
        Connectivity state = MyApp.getFluxxan().getState().getConnectivity();
        mWasConnected = state.getConnected();
        mIsMobileConnected = state.getDataLimit().equals(Connectivity.DataLimit.LIMITED);
        initializeBroadcastReceiver(context);
    }

    @Override
    public void intercept(AppState state, Action action) throws Exception {
        if (action.Type.equals("APP_STATE_LOAD")) {
            verifyConnectivity();
        }
    }

    private void verifyConnectivity() {
        // Checks run on background threads, one at a time, since each reads and writes the last
        // known state.
        ThreadUtils.runInBackground(() -> {
            // Locks the middleware itself, so overlapping broadcasts read and update mWasConnected
            // and mIsMobileConnected one at a time.
            synchronized (this) {
                boolean connected = hasConnectivity();
                if (connected) {
                    onConnected();
                } else {
                    onDisconnected();
                }
            }
        });
    }

    private void onConnected() {
        // Reports again when the connection returns or its kind changes: staying connected while
        // moving from a non-mobile network to mobile data turns false into true here and
        // dispatches LIMITED.
        if (!mWasConnected || mIsMobileConnected != isMobileConnected()) {
            mIsMobileConnected = isMobileConnected();
            if (mIsMobileConnected) {
                ConnectivityActions.getInstance().connected(Connectivity.DataLimit.LIMITED);
            } else {
                ConnectivityActions.getInstance().connected(Connectivity.DataLimit.UNLIMITED);
            }
        }
        mWasConnected = true;
    }

    private void onDisconnected() {
        // Only the change from connected to disconnected is dispatched; repeated losses send
        // nothing.
        if (mWasConnected) {
            ConnectivityActions.getInstance().disconnected();
        }
        mWasConnected = false;
    }

    private boolean hasConnectivity() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            // Side effect read by isMobileConnected; with no active network the previous type is
            // kept.
            mConnectionType = networkInfo.getType();
            return networkInfo.isConnected();
        }
        return false;
    }

    private boolean isMobileConnected() {
        // Both plain mobile and mobile DUN count as limited data.
        return mConnectionType == ConnectivityManager.TYPE_MOBILE || mConnectionType == ConnectivityManager.TYPE_MOBILE_DUN;
    }

    private void initializeBroadcastReceiver(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(intent);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void onBroadcastReceived(Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            verifyConnectivity();
        }
    }
}
