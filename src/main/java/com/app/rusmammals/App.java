/*
 * Sets up app-wide services when the process starts and keeps the stack trace of the most recent
 * crash. On startup it installs a crash handler, cancels the unique work named
 * periodic_notification_check, starts network-triggered syncing and creates the sync notification
 * channel. The crash handler logs the trace and stores it in a private preferences file under one
 * key, then passes the exception to the handler that was installed before it. Other screens can
 * use the static helpers to read or clear that stored trace and copy text to the clipboard.
 */
package com.app.rusmammals;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.app.rusmammals.workers.NetworkAutoSync;
import com.app.rusmammals.workers.SyncNotification;

import java.io.PrintWriter;
import java.io.StringWriter;

public class App extends Application implements Configuration.Provider {

    private static final String PREFS_NAME = "crash_prefs";
    private static final String KEY_CRASH = "last_crash";

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is installed first so that an exception thrown by the setup calls below is
        // also recorded.
        setupCrashHandler();
        // Cancels whatever is still queued under that unique name from earlier runs; if nothing is
        // queued, nothing changes.
        WorkManager.getInstance(this).cancelUniqueWork("periodic_notification_check");
        // Registers the network monitor and schedules queued entries whenever the device connects.
        NetworkAutoSync.start(this);
        SyncNotification.INSTANCE.createChannel(this);
    }

    /**
     * WorkManager starts itself on first use with this configuration.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    private void setupCrashHandler() {
        // Captured before it is replaced so the new handler can pass the exception on to it
        // afterwards.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // Applies to every thread that has no handler of its own, not only the main thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                StringWriter sw = new StringWriter();
                throwable.printStackTrace(new PrintWriter(sw));
                String stackTrace = sw.toString();

                Log.e("APP_CRASH", "Uncaught exception on thread: " + thread.getName());
                Log.e("APP_CRASH", stackTrace);

                // Only the latest crash is kept, because each write overwrites the same key. The
                // write is synchronous: the default handler ends the process right after.
                SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                prefs.edit()
                        .putString(KEY_CRASH, "Thread: " + thread.getName() + "\n\n" + stackTrace)
                        .commit();
            } catch (Exception e) {
                // Ошибка сохранения не должна помешать передаче исключения стандартному обработчику
            }

            // This is null when no default handler was installed before, and then the exception
            // goes no further than this code.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        });
    }

    public static String getLastCrash(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Returns null when nothing has been stored yet or after clearLastCrash.
        return prefs.getString(KEY_CRASH, null);
    }

    public static void clearLastCrash(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // apply writes in the background, which is enough here; the crash path uses commit because
        // the process ends right after it.
        prefs.edit().remove(KEY_CRASH).apply();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        // getSystemService can return null, and then the text is not copied.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("crash_log", text));
        }
    }
}
