/*
 * Checks what App sets up at start: a WorkManager instance, the "sync_prompt" notification
 * channel, and at least one registered network callback. It also checks how the app's crash
 * handler records a crash, passes it on, copies it to the clipboard and clears it.
 */
package com.app.rusmammals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;

import androidx.work.WorkManager;

import org.junit.Test;

public class AppStartTest extends AppTestCase {

    @Test
    public void startRegistersMonitorChannelAndWorkManager() {
        assertNotNull(WorkManager.getInstance(app));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("sync_prompt"));
        assertFalse(shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void crashHandlerKeepsLastCrashAndHandsItOn() {
        // A recording handler is installed before app.onCreate(), so the handler the app sets
        // wraps it. assertSame then shows that the same throwable reached the recording handler.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] seen = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> seen[0] = throwable);
        app.onCreate();
        RuntimeException crash = new RuntimeException("boom");
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker-7"), crash);
        } finally {
            // The original handler is restored in a finally block so later tests do not inherit
            // either handler.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }

        assertSame(crash, seen[0]);
        String last = App.getLastCrash(app);
        // The stored record starts with the thread's name and contains the exception with its
        // message.
        assertTrue(last.startsWith("Thread: worker-7"));
        assertTrue(last.contains("java.lang.RuntimeException: boom"));

        App.copyToClipboard(app, last);
        assertEquals(last, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        App.clearLastCrash(app);
        assertNull(App.getLastCrash(app));
    }
}
