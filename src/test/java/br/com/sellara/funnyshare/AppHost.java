package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Base64;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.asyncs.data.storage.FileCache;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.DatabaseInterpreter;
import br.com.sellara.funnyshare.ui.views.dialogs.SignInDialog;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import apiserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

/** The host's part: waits on the app's own start and launches the activity the manifest names as launcher. */
public final class AppHost {

    private static ApiServer sServer;
    private static final Set<View> sSurfaced = Collections.newSetFromMap(new WeakHashMap<>());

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

    /**
     * Waits until the saved state is the store's, and stays so while background hops settle. The
     * app saves each new state in the background; a save still running when the app ends fails on
     * the closed database and leaves the app's saver (a singleton that outlives this app in the
     * test JVM) waiting for good.
     */
    public static void waitForSave() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        long[] sameSince = {0};
        until(() -> {
            try {
                boolean same = MyApp.getFluxxan().getState().toJson().equals(
                        app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("TAG_APP_STATE", ""));
                sameSince[0] = same ? (sameSince[0] == 0 ? System.currentTimeMillis() : sameSince[0]) : 0;
                return same && System.currentTimeMillis() - sameSince[0] > 300;
            } catch (JsonProcessingException e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the app and starts it again on the same storage. */
    public static AppState restart() {
        return restartOn(null);
    }

    /** As restart, the storage holding the given state (unless null) as if saved before. */
    public static AppState restartOn(String json) {
        waitForSave();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.onTerminate();
        if (json != null) {
            app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putString("TAG_APP_STATE", json).commit();
        }
        app.onCreate();
        return waitForLoad();
    }

    /**
     * Gives the device a mounted external storage with room, as phones have (Robolectric's has
     * none), and restarts the app so that its file cache opens there.
     */
    public static AppState mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalCacheDir(), 100000, 50000, 50000);
        return restart();
    }

    /**
     * The app's disk cache. Its reads and writes take its lock, so a test that holds it keeps them
     * waiting, as a slow disk would.
     */
    public static Object diskCache() throws ReflectiveOperationException {
        Field files = DataManager.class.getDeclaredField("mFileCache");
        files.setAccessible(true);
        Field cache = FileCache.class.getDeclaredField("mDiskCache");
        cache.setAccessible(true);
        return cache.get(files.get(DataManager.getInstance()));
    }

    /** The drawable resource an image view shows. */
    public static int iconOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The first shown view of the type under root, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What a pull gesture ends in: the spinner shows and the refresh layout calls its listener. */
    public static void pull(SwipeRefreshLayout refresh) throws Exception {
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /**
     * What a device's compositor does for each shown TextureView under root: hands it a surface
     * (Robolectric draws none, so videos would never open).
     */
    public static void giveSurfaces(View root) {
        if (root instanceof TextureView && root.isShown() && sSurfaced.add(root)) {
            ((TextureView) root).getSurfaceTextureListener().onSurfaceTextureAvailable(
                    new SurfaceTexture(0), root.getWidth(), root.getHeight());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            giveSurfaces(((ViewGroup) root).getChildAt(i));
        }
    }

    /**
     * Starts the launcher activity found through the package manager, as a home screen tap would.
     * MediaPlayer reads every video as one second long, as a device would read the app's files.
     */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** The next screen the activity started, created as the system would over the paused one. */
    public static <T extends Activity> ActivityController<T> next(ActivityController<? extends Activity> from, Class<T> type) {
        Activity activity = from.get();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        from.pause();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A Google id token as the sign-in stand-in hands it over: a JWT whose payload names the account. */
    public static String googleIdToken(String sub, String email, String name) {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String payload = "{\"sub\":\"" + sub + "\",\"email\":\"" + email + "\",\"name\":\"" + name + "\"}";
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(), flags) + "."
                + Base64.encodeToString(payload.getBytes(), flags) + ".sig";
    }

    /** The text the screen's message bar shows. */
    public static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.message_view_text)).getText().toString();
    }

    /**
     * Answers the sign-in dialog the screen shows, asking to sign in with the call to action, with
     * a known Google account through the sign-in stand-in's chooser, as a person would. Returns the dialog.
     */
    public static Dialog signInWithGoogle(Activity screen, int callToAction) {
        FragmentActivity activity = (FragmentActivity) screen;
        until(() -> activity.getSupportFragmentManager().findFragmentByTag(SignInDialog.SIGN_IN_DIALOG_TAG) != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SignInDialog.SIGN_IN_DIALOG_TAG)).getDialog();
        assertEquals(screen.getString(callToAction),
                ((TextView) dialog.findViewById(R.id.sign_in_call_to_action)).getText().toString());
        dialog.findViewById(R.id.google_sign_in_btn).performClick();
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        until(() -> (chooser[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(SignInDialog.REQUEST_GOOGLE_SIGN_IN, chooser[0].requestCode & 0xffff);
        assertEquals(chooser[0].intent, shadowOf(screen).getNextStartedActivity());
        shadowOf(screen).receiveResult(chooser[0].intent, Activity.RESULT_OK, new Intent().putExtra("idToken",
                googleIdToken("109876543210987654321", "gabriel@gmail.com", "Gabriel Google")));
        return dialog;
    }

    /** Grants storage as the system would when the screen asks for it. */
    public static void grantStorage(Activity screen) {
        ShadowActivity.PermissionsRequest[] asked = new ShadowActivity.PermissionsRequest[1];
        until(() -> (asked[0] = shadowOf(screen).getLastRequestedPermission()) != null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0].requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(asked[0].requestCode, asked[0].requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }
}
