/*
 * Starts the stub server from the stubs directory and stores a token by raw SQL before any
 * activity exists. It then resolves and launches the manifest's launcher activity, runs queued
 * main-thread work, and walks the view tree of the activity and of each showing dialog into a text
 * dump. The server is stopped in a finally block, even when startup throws. print skips hidden
 * subtrees and children covered by a later full-size child with a background, so the output is
 * roughly what is visible.
 */
package com.app.rusmammals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.rusmammals.repositories.EntryRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * Starts the app as Android does, under Robolectric (README: "Start"): the stand-in server of
 * stubs/ on the port of BaseActivity.SERVER_PREFIX, the token of stubs/data/tokens.txt stored as a
 * former login leaves it, then the launcher activity of the manifest. Prints what the first screen
 * shows. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The stubs directory comes from the system property stubs.dir, or from the relative path
        // "stubs" when it is not set.
        Path stubs = Paths.get(System.getProperty("stubs.dir", "stubs"));
        // Only the first line, trimmed, is stored as the login token, while the server below
        // accepts every line of the file.
        String token = Files.readAllLines(stubs.resolve("data/tokens.txt")).get(0).trim();
        // The port is taken from SERVER_PREFIX so the app's requests reach the stub server.
        StubServer server = new StubServer(URI.create(BaseActivity.SERVER_PREFIX).getPort(),
                Files.readAllLines(stubs.resolve("data/tokens.txt")), stubs.resolve("data/species.json"));
        server.start();
        try {
            App app = (App) RuntimeEnvironment.getApplication();
            EntryRepository.onDbThread(() -> {
                // Goes straight to the tokens table, past any DAO, on the database thread.
                RusMammalsDatabase.getInstance(app).getOpenHelper().getWritableDatabase()
                        .execSQL("INSERT INTO tokens (token) VALUES (?)", new Object[]{token});
                return null;
            });

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // The activity is found through the package manager, so whatever the manifest declares
            // as the launcher is started without naming a class here.
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
            // Runs the posted main-thread work so that the screen and any dialogs settle before
            // they are printed.
            shadowOf(Looper.getMainLooper()).idle();

            StringBuilder screen = new StringBuilder("== " + activity.getTitle() + " (" + info.activityInfo.name + ", server " + BaseActivity.SERVER_PREFIX + ")\n");
            print(activity.getWindow().getDecorView(), screen);
            // getShownDialogs also returns dialogs that were shown and then dismissed, hence the
            // isShowing check.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    screen.append("== dialog\n");
                    print(dialog.getWindow().getDecorView(), screen);
                }
            }
            System.out.println(screen);
        } finally {
            server.stop();
        }
    }

    /**
     * A view that is not VISIBLE skips its whole subtree. A TextView with text prints that text.
     * Any other view, including a TextView with empty text, prints its content description in
     * brackets if it has one.
     */
    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view.getContentDescription() != null) {
            out.append("  [").append(view.getContentDescription()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // a child with a background that fills the group hides the children drawn before it
            int first = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child.getBackground() != null
                        && child.getWidth() == group.getWidth() && child.getHeight() == group.getHeight()) {
                    first = i;
                }
            }
            for (int i = first; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out);
            }
        }
    }
}
