/*
 * Checks the app's start end to end. The saved state must load and its open counter must rise
 * across a restart. The launcher must open HomeActivity with a toolbar logo, Top and Fresh tabs
 * and a three-item bottom bar on home. Start's command must print the first top post's card text
 * and write a screenshot that decodes.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.HomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class StartTest extends AppTestCase {

    @Test
    public void appLoadsItsStateFromStorage() {
        // Nothing stored yet: the load fails and the store counts the first open.
        AppState state = MyApp.getFluxxan().getState();
        assertEquals(AppState.LoadedFromDB.FAILED, state.getLoadedFromDB());
        assertEquals(1, state.getAppOpenCount());

        // Started again on the same storage: the state saved after the first load comes back.
        state = AppHost.restart();
        assertEquals(AppState.LoadedFromDB.LOADED, state.getLoadedFromDB());
        assertEquals(2, state.getAppOpenCount());
    }

    @Test
    public void launcherOpensHomeWithToolbarTabsAndBottomBar() throws Exception {
        AppHost.mountStorage();
        Activity home = AppHost.launch().get();
        assertEquals(HomeActivity.class, home.getClass());

        Toolbar toolbar = home.findViewById(R.id.my_toolbar);
        assertNotNull(toolbar.getLogo());
        ViewGroup tabsView = home.findViewById(R.id.feed_tabs);
        // The feed_tabs view holds the TabLayout as its first child, so the tabs are reached
        // through it.
        TabLayout tabs = (TabLayout) tabsView.getChildAt(0);
        assertEquals("Top", tabs.getTabAt(0).getText().toString());
        assertEquals("Fresh", tabs.getTabAt(1).getText().toString());
        BottomNavigationView bar = home.findViewById(R.id.bottom_navigation_view);
        assertEquals(3, bar.getMenu().size());
        assertEquals(R.id.action_home, bar.getSelectedItemId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startCommandPrintsHomeCardsAndWritesItsScreenshot() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output goes to a buffer with autoflush on. The finally block puts the real stream back,
        // so a failure inside start does not leave System.out redirected.
        System.setOut(new PrintStream(printed, true));
        try {
            new Start().start();
        } finally {
            System.setOut(out);
        }
        AppState state = MyApp.getFluxxan().getState();
        // Top posts are ids into the posts map. The expected line ends in "\n", which assumes
        // println writes that as its line separator.
        String first = state.getPosts().get(state.getTopPosts().get(0)).getDescription();
        assertTrue(printed.toString(), printed.toString().contains("text: " + first + "\n"));
        // decodeFile returns null unless the file is a readable image, so this proves the
        // screenshot was written as one.
        assertNotNull(BitmapFactory.decodeFile("target/start.png"));
    }
}
