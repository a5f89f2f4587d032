package br.com.sellara.funnyshare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.sellara.funnyshare.models.AppState;

import com.fasterxml.jackson.core.JsonProcessingException;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A test of the app as MyApp starts it, against the API server's stand-in. The app saves each new
 * state in the background, and a save still running when the app ends fails on the closed database
 * and leaves the app's saver (a singleton that outlives this app in the test JVM) waiting for good,
 * so every test waits for the last save before the host ends the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static ApiServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppHost.server();
    }

    @Before
    public void load() {
        AppHost.waitForLoad();
    }

    @After
    public void settle() {
        waitForSave();
    }

    /** Waits until the saved state is the store's, and stays so while background hops settle. */
    protected static void waitForSave() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        long[] sameSince = {0};
        AppHost.until(() -> {
            try {
                boolean same = MyApp.getFluxxan().getState().toJson().equals(
                        app.getSharedPreferences("PrefsFile", 0).getString("TAG_APP_STATE", ""));
                sameSince[0] = same ? (sameSince[0] == 0 ? System.currentTimeMillis() : sameSince[0]) : 0;
                return same && System.currentTimeMillis() - sameSince[0] > 300;
            } catch (JsonProcessingException e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the app and starts it again on the same storage. */
    protected static AppState restart() {
        return restartOn(null);
    }

    /** As restart, the storage holding the given state (unless null) as if saved before. */
    protected static AppState restartOn(String json) {
        waitForSave();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.onTerminate();
        if (json != null) {
            app.getSharedPreferences("PrefsFile", 0).edit().putString("TAG_APP_STATE", json).commit();
        }
        app.onCreate();
        return AppHost.waitForLoad();
    }
}
