/*
 * Dispatches the two rating events. Each carries the AnalyticsParams.RateViewSource value as its
 * whole payload rather than a map, and both go through an instance built on the first getInstance
 * call that injects itself into the app's Fluxxan.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

public final class RateActions extends BaseActionCreator {

    public static final String RATE_VIEW = "RATE_VIEW";
    public static final String RATE_ACCEPT = "RATE_ACCEPT";

    private static RateActions sInstance;

    public static RateActions getInstance() {
        if (sInstance == null)
            sInstance = new RateActions();

        return sInstance;
    }

    private RateActions() {
        MyApp.getFluxxan().inject(this);
    }

    public void rateView(AnalyticsParams.RateViewSource rateViewSource) {
        dispatch(new Action<>(RATE_VIEW, rateViewSource));
    }

    public void rateAccept(AnalyticsParams.RateViewSource rateViewSource) {
        dispatch(new Action<>(RATE_ACCEPT, rateViewSource));
    }
}
