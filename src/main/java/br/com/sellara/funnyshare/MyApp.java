/*
 * Application subclass that owns the one global Fluxxan store holding AppState and wires it up at
 * startup. onCreate sets up Firebase Analytics and the ad helpers on the calling thread, then a
 * background task initializes DataManager, starts the store, registers every reducer and
 * middleware, and only then calls loadAppState. Action creators reach the store through getFluxxan
 * and inject themselves once, so setFluxxan must run before they are first used. onTerminate stops
 * the store and then finishes DataManager. Testing mode is a plain static flag with a setter and a
 * getter.
 */
package br.com.sellara.funnyshare;

import android.support.multidex.MultiDexApplication;

import br.com.sellara.funnyshare.actions.AppStateActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.middlewares.ConnectivityMiddleware;
import br.com.sellara.funnyshare.middlewares.MessagesMiddleware;
import br.com.sellara.funnyshare.middlewares.PersistenceMiddleware;
import br.com.sellara.funnyshare.middlewares.ServerMiddleware;
import br.com.sellara.funnyshare.middlewares.ShareMiddleware;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsMiddleware;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.reducers.AdsReducer;
import br.com.sellara.funnyshare.reducers.AppStateReducer;
import br.com.sellara.funnyshare.reducers.AuthReducer;
import br.com.sellara.funnyshare.reducers.ConnectivityReducer;
import br.com.sellara.funnyshare.reducers.FeedsReducer;
import br.com.sellara.funnyshare.reducers.MessageReducer;
import br.com.sellara.funnyshare.reducers.NavigationReducer;
import br.com.sellara.funnyshare.reducers.OnboardingReducer;
import br.com.sellara.funnyshare.reducers.PinListReducer;
import br.com.sellara.funnyshare.reducers.PostReducer;
import br.com.sellara.funnyshare.reducers.RateTriggerReducer;
import br.com.sellara.funnyshare.reducers.ShareReducer;
import br.com.sellara.funnyshare.reducers.SystemReducer;
import br.com.sellara.funnyshare.reducers.UploadReducer;
import br.com.sellara.funnyshare.ui.helpers.AdsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.umaplay.fluxxan.Dispatcher;
import com.umaplay.fluxxan.Fluxxan;
import com.umaplay.fluxxan.impl.DispatcherImpl;
import com.umaplay.fluxxan.util.ThreadUtils;

public class MyApp extends MultiDexApplication {

    /**
     * Defaults to false; it changes only through setTestingMode, and nothing in this class reads
     * it.
     */
    private static boolean sIsTestingMode;

    /**
     * Built at class load with an empty AppState so getFluxxan has a value before onCreate; it is
     * not started until initializeFluxxan runs on the background thread.
     */
    private static Fluxxan<AppState> sFluxxan = new Fluxxan<>(ImmutableAppState.builder()
            .build());


    /**
     * The raw type makes the assignment unchecked, so a store of any state type compiles here.
     * Action creator singletons inject the store that is current when they are first built, so a
     * later swap does not reach them.
     */
    @SuppressWarnings("unchecked")
    public static void setFluxxan(Fluxxan rawFluxxan) {
        sFluxxan = rawFluxxan;
    }

    public static Fluxxan<AppState> getFluxxan() {
        return sFluxxan;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        configFirebaseAnalytics();

        initializeAds();
        // Runs after the ads setup; the returned work happens off the main thread, so onCreate
        // returns before the store is ready.
        initializeApp();
    }

    @Override
    public void onTerminate() {
        // The store stops before DataManager finishes.
        sFluxxan.stop();
        DataManager.getInstance().finish();

        super.onTerminate();
    }

    private void initializeApp() {
        // The order is required: DataManager comes first, and the store is started with all
        // reducers and middlewares registered, before loadAppState runs against it.
        ThreadUtils.runInBackground(() -> {
            DataManager.getInstance().initialize(this);

            initializeFluxxan();

            AppStateActions.getInstance().loadAppState();
        });
    }

    private void initializeFluxxan() {
        // The store is started before any reducer or middleware is added; registration happens
        // afterwards on this same background thread.
        sFluxxan.start();

        registerReducers();
        registerMiddlewares();
    }

    private void initializeAds() {
        AdsHelper.getInstance().initializeMobileAds(getApplicationContext());
        AdsHelper.getInstance().initializeFeedAds(getApplicationContext());
        AdsHelper.getInstance().initializeInterstitialAd(getApplicationContext());
    }

    private void registerMiddlewares() {
        Dispatcher dispatcher = sFluxxan.getDispatcher();

        // The analytics and persistence middlewares come from helpers that also subscribe them as
        // store listeners; the other four are plain registrations, and the connectivity and
        // messages ones get this Application as context.
        dispatcher.registerMiddleware(buildAnalyticsMiddleware());
        dispatcher.registerMiddleware(buildPersistenceMiddleware());
        dispatcher.registerMiddleware(new ServerMiddleware());
        dispatcher.registerMiddleware(new ConnectivityMiddleware(this));
        dispatcher.registerMiddleware(new MessagesMiddleware(this));
        dispatcher.registerMiddleware(new ShareMiddleware());
    }

    private void registerReducers() {
        sFluxxan.registerReducer(new AppStateReducer());
        sFluxxan.registerReducer(new SystemReducer());
        sFluxxan.registerReducer(new ConnectivityReducer());
        sFluxxan.registerReducer(new MessageReducer());
        sFluxxan.registerReducer(new AuthReducer());
        sFluxxan.registerReducer(new NavigationReducer());
        sFluxxan.registerReducer(new PinListReducer());
        sFluxxan.registerReducer(new PostReducer());
        sFluxxan.registerReducer(new FeedsReducer());
        sFluxxan.registerReducer(new ShareReducer());
        sFluxxan.registerReducer(new UploadReducer());
        sFluxxan.registerReducer(new AdsReducer());

        // These two reducers need the concrete DispatcherImpl. The cast throws ClassCastException
        // if setFluxxan installed a store whose dispatcher is another implementation.
        DispatcherImpl dispatcher = (DispatcherImpl)sFluxxan.getDispatcher();
        sFluxxan.registerReducer(new RateTriggerReducer(dispatcher));
        sFluxxan.registerReducer(new OnboardingReducer(dispatcher));
    }

    /**
     * The same object is registered as a store listener and, by the caller, as a middleware, so it
     * is hooked into both dispatch handling and state updates.
     */
    private PersistenceMiddleware buildPersistenceMiddleware() {
        PersistenceMiddleware middleware = new PersistenceMiddleware();
        sFluxxan.addListener(middleware);

        return middleware;
    }

    /**
     * The analytics middleware is hooked in three ways: as a middleware by the caller, as a store
     * listener, and as a DispatcherImpl dispatch listener. That last step needs the same cast as
     * registerReducers.
     */
    private AnalyticsMiddleware buildAnalyticsMiddleware() {
        AnalyticsMiddleware middleware =
                new AnalyticsMiddleware(getLogEventAnalytics(), getDimensionAnalytics());
        sFluxxan.addListener(middleware);
        ((DispatcherImpl) sFluxxan.getDispatcher()).addDispatchListener(middleware);

        return middleware;
    }

    /**
     * Adapts FirebaseAnalytics.logEvent to the middleware's interface through a method reference
     * bound to the instance fetched here.
     */
    private AnalyticsMiddleware.LogEventAnalytics getLogEventAnalytics() {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        return firebaseAnalytics::logEvent;
    }

    /**
     * Adapts FirebaseAnalytics.setUserProperty the same way, so the middleware can set user-level
     * dimensions without depending on Firebase types.
     */
    private AnalyticsMiddleware.DimensionAnalytics getDimensionAnalytics() {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        return firebaseAnalytics::setUserProperty;
    }

    private void configFirebaseAnalytics() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // 3 * 1000L is 3000 milliseconds, so 3 seconds of activity is the minimum session duration
        // set on Firebase.
        firebaseAnalytics.setMinimumSessionDuration(3 * 1000L);
    }

    public static void setTestingMode(boolean value) {
        sIsTestingMode = value;
    }

    public static boolean isTestingMode() {
        return sIsTestingMode;
    }
}
