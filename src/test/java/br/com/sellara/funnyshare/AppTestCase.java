package br.com.sellara.funnyshare;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test of the app as MyApp starts it, against the API server's stand-in. Each test waits for the
 * app's last save before the host ends the app (see AppHost.waitForSave).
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
        AppHost.waitForSave();
    }
}
