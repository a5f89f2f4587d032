/*
 * Starts the app under Robolectric and reports its first screen. startServer brings up the API
 * server once for the class. start then waits for the stored state to load, mounts storage,
 * launches the launcher activity and walks the visible view tree through print. Last, it renders
 * the window's decor view into target/start.png. StartTest calls start on a new instance directly,
 * so when run that way the @BeforeClass step does not run and the server must already be up.
 */
package br.com.sellara.funnyshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: the API server's stand-in first, then MyApp from the
 * manifest and the launcher activity. Prints what the first screen shows and writes
 * target/start.png. Not a test: the README's start command runs it alone (mvn -B test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Test
    public void start() throws Exception {
        AppHost.waitForLoad();
        AppHost.mountStorage();
        Activity activity = AppHost.launch().get();
        // The predicate accepts any state, so the wait ends at its first check, before the screen
        // is read.
        AppHost.waitFor(state -> true);

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);

        // createBitmap needs a width and height above zero, so the decor view must already be laid
        // out by the launch. Drawing real pixels also relies on the NATIVE graphics mode set on
        // the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that stops at any view not shown, which also skips everything under it. Tab
     * layouts and bottom bars return after printing their entries, so their inner text views are
     * not printed a second time, while a toolbar falls through to its children. For tabs Top and
     * Fresh with Top selected it prints "tab: Top (selected)" then "tab: Fresh".
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof Toolbar) {
            System.out.println("toolbar: " + ((Toolbar) view).getTitle());
        } else if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("tab: " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (selected)" : ""));
            }
            return;
        } else if (view instanceof BottomNavigationView) {
            BottomNavigationView bar = (BottomNavigationView) view;
            for (int i = 0; i < bar.getMenu().size(); i++) {
                System.out.println("bottom bar: " + bar.getMenu().getItem(i).getTitle());
            }
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
