// Stand-in for Fluxxan's ThreadUtils: background work on a cached thread pool, main-thread work
// posted to the main Looper.
package com.umaplay.fluxxan.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void runInBackground(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
