/*
 * Robolectric tests of the species download started from the welcome dialog on the list.
 * launchAndAccept creates a SpecieViewModel to read the species table, builds the list with the
 * given intent, checks that the welcome dialog is shown and confirms it. The tests cover a
 * successful download with a stored token and a network, a server error for a refused token when
 * an update is requested by extra, and no download without a connection.
 */
package com.app.rusmammals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import com.app.rusmammals.viewmodels.SpecieViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SpeciesDownloadTest extends AppTestCase {

    private SpecieViewModel species;

    private void launchAndAccept(Intent intent) {
        // Created before the list starts, so it reads the same species table the download fills.
        species = new SpecieViewModel(app);
        Robolectric.buildActivity(EntryListActivity.class, intent).setup();
        idle();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertNotNull(findText(welcome.getWindow().getDecorView(), "Добро пожаловать!"));
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void welcomeDialogDownloadsAndStoresTheSpecies() throws Exception {
        storeToken(TOKEN);
        connect(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        launchAndAccept(new Intent());

        // The download is expected to store 11 names, looked up by Latin name and including the
        // placeholder name with id 1; afterwards the latest dialog must close.
        await(() -> species.getAllNames().size() == 11);
        assertEquals(Long.valueOf(30), species.findIdByName("Alces alces"));
        assertEquals(Long.valueOf(1), species.findIdByName("Кто это?"));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void askedUpdateWithARefusedTokenShowsTheServerError() throws Exception {
        storeSpecies();
        storeToken("forgotten-token");
        connect(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The update extra makes the list offer the download even though species are already
        // stored.
        launchAndAccept(new Intent().putExtra("com.app.rusmammals.EXTRA_NEED_UPDATE_SPECIES", true));

        await(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ошибка сервера") != null);
        View message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The error dialog shows the HTTP code, and the 11 stored names stay in place after the
        // refused update.
        assertTrue(((TextView) message).getText().toString().startsWith("Код 401"));
        assertEquals(11, species.getAllNames().size());
    }

    @Test
    public void withoutConnectionNothingIsDownloaded() throws Exception {
        storeToken(TOKEN);
        launchAndAccept(new Intent());

        // Nothing signals that no download happened, so a fixed wait is followed by a check that
        // the table is still empty.
        Thread.sleep(500);
        idle();
        assertTrue(species.getAllNames().isEmpty());
    }
}
