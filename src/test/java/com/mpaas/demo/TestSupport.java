package com.mpaas.demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits for answers of the backend stand-in, which RxJava hands to the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds or ten seconds pass; returns the last check. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds with a 50 ms sleep make the ten seconds; the looper is idled before each
        // check so answers posted to it run first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }
}
