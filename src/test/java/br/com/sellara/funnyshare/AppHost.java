package br.com.sellara.funnyshare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.DatabaseInterpreter;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import apiserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The host's part: waits on the app's own start and launches the activity the manifest names as launcher. */
public final class AppHost {

    private static ApiServer sServer;

    private AppHost() {
    }

    /**
     * Starts the API server's stand-in once per JVM and points the app's two hosts at it. Runs
     * before MyApp builds its backend, so from a test class's @BeforeClass.
     */
    public static ApiServer server() throws IOException {
        if (sServer == null) {
            sServer = ApiServer.start(0);
            System.setProperty("api.domain", sServer.url());
            System.setProperty("posts.host", sServer.url());
        }
        return sServer;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached; state: " + MyApp.getFluxxan().getState());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static AppState waitFor(Predicate<AppState> test) {
        until(() -> test.test(MyApp.getFluxxan().getState()));
        return MyApp.getFluxxan().getState();
    }

    public static AppState waitForLoad() {
        return waitFor(DatabaseInterpreter::isLoadedFromDB);
    }

    /** Starts the launcher activity found through the package manager, as a home screen tap would. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }
}
