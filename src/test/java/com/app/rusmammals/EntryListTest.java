/*
 * Robolectric tests of the entry list launched through the manifest's launcher intent. Entries are
 * stored with AppTestCase helpers before launch, so the first load sees them, and the list helper
 * waits until every adapter item has a bound view so child indexes match adapter positions. The
 * tests cover row order, status icons and banner counts, navigation to the editor or viewer,
 * sending every unsent entry, cancelling and retrying single uploads, the send prompt when a
 * network appears, and how NetworkMonitor classifies a connection.
 */
package com.app.rusmammals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;

import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.SpecieEntry;
import com.app.rusmammals.entities.enums.UploadStatus;
import com.app.rusmammals.repositories.EntryRepository;
import com.app.rusmammals.workers.NetworkMonitor;
import com.app.rusmammals.workers.SyncScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


public class EntryListTest extends AppTestCase {

    /**
     * Kept so tests can read started intents and dialogs of the launched list.
     */
    private EntryListActivity activity;
    /**
     * Kept so a test can pause, stop and destroy the list while background work is still running.
     */
    private ActivityController<EntryListActivity> controller;

    /** Started from the launcher intent that the manifest declares. */
    private View launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the launcher intent proves the manifest declares EntryListActivity as the
        // entry point before it is built with that same intent.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(EntryListActivity.class.getName(), launcher.activityInfo.name);
        controller = Robolectric.buildActivity(EntryListActivity.class, main).setup();
        activity = controller.get();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_content).getView();
    }

    private RecyclerView list(View screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.entries_list);
        // Waits until all adapter items are bound and at least one exists; with no entries the
        // condition never becomes true.
        await(() -> list.getChildCount() == list.getAdapter().getItemCount() && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void showsEntriesNewestFirstWithStatusAndBannerCounts() throws Exception {
        storeSpecies();
        // Entries are stored in order 10, 20, 30, and the list is expected newest first: row 0
        // holds species 30, row 2 species 10.
        storeEntry(10, "опушка", UploadStatus.NOT_UPLOADED);
        storeEntry(20, "болото", UploadStatus.ERROR);
        storeEntry(30, "поле", UploadStatus.IN_QUEUE);
        View screen = launch();
        RecyclerView list = list(screen);

        assertEquals(3, list.getChildCount());
        assertNotNull(findText(list.getChildAt(0), "Лось"));
        assertNotNull(findText(list.getChildAt(0), "поле"));
        assertNotNull(findText(list.getChildAt(2), "Волк"));
        assertNotNull(findText(list.getChildAt(2), "01.06.2026"));
        // A not-uploaded entry hides its status icon, while the ERROR entry in row 1 shows the
        // sync error drawable.
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.entry_is_loaded).getVisibility());
        assertEquals(R.drawable.ic_sync_error, shadowOf(((android.widget.ImageView) list.getChildAt(1).findViewById(R.id.entry_is_loaded)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sync_banner).getVisibility());
        // One entry in each of the three states gives the counts 1, 1, 1 in the banner, and the
        // text is checked exactly, separators included.
        assertEquals("Не отправлено: 1 запись  •  В очереди: 1  •  Ошибок: 1",
                ((TextView) screen.findViewById(R.id.sync_banner_text)).getText().toString());
    }

    @Test
    public void fabAndTapsOpenTheEditorOrTheViewer() throws Exception {
        storeSpecies();
        storeEntry(10, "опушка", UploadStatus.NOT_UPLOADED);
        Entry loaded = storeEntry(20, "болото", UploadStatus.UPLOADED);
        View screen = launch();
        RecyclerView list = list(screen);
        ShadowActivity shadow = shadowOf(activity);

        screen.findViewById(R.id.fab).performClick();
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(AddEditEntryActivity.class.getName(), editor.getComponent().getClassName());
        // The FAB starts the editor with no "entry" extra, which marks a new entry.
        assertTrue(!editor.hasExtra("entry"));

        // Row 1 is the older, not-uploaded entry; it opens the editor with a SpecieEntry under
        // "entry".
        list.getChildAt(1).performClick();
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(AddEditEntryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("опушка", edit.<SpecieEntry>getParcelableExtra("entry").getPlaceDescription());

        // Row 0 is the newer, uploaded entry; it opens ViewEntryActivity with an Entry under the
        // different key "entry_e".
        list.getChildAt(0).performClick();
        Intent view = shadow.getNextStartedActivity();
        assertEquals(ViewEntryActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(loaded.getLocalId(), view.<Entry>getParcelableExtra("entry_e").getLocalId());
    }

    @Test
    public void sendAllQueuesAndSchedulesEveryUnsentEntry() throws Exception {
        storeSpecies();
        Entry first = storeEntry(10, "опушка", UploadStatus.NOT_UPLOADED);
        Entry second = storeEntry(20, "болото", UploadStatus.NOT_UPLOADED);
        View screen = launch();
        list(screen);

        screen.findViewById(R.id.sync_banner_btn).performClick();
        // The database is held busy until the user has left the list.
        CountDownLatch busy = new CountDownLatch(1), left = new CountDownLatch(1);
        // A second thread holds the repository's database thread until the latch is released, so
        // the queueing started by the dialog cannot run yet.
        new Thread(() -> EntryRepository.onDbThread(() -> {
            busy.countDown();
            // The 20 second cap frees the database thread even if the test never reaches the
            // countdown.
            return left.await(20, TimeUnit.SECONDS);
        })).start();
        // The dialog is only confirmed once the database thread is certainly blocked.
        busy.await();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // The list is destroyed before the database is freed, so both entries reach IN_QUEUE and
        // ENQUEUED work only if the queueing does not depend on the activity staying alive.
        controller.pause().stop().destroy();
        left.countDown();
        awaitUpload(first, WorkInfo.State.ENQUEUED);
        awaitUpload(second, WorkInfo.State.ENQUEUED);
        assertEquals(UploadStatus.IN_QUEUE, stored(first).getUploadStatus());
        assertEquals(UploadStatus.IN_QUEUE, stored(second).getUploadStatus());
    }

    @Test
    public void queuedEntryCanBeCancelledAndFailedOneRetried() throws Exception {
        storeSpecies();
        Entry queued = storeEntry(10, "опушка", UploadStatus.IN_QUEUE);
        Entry failed = storeEntry(20, "болото", UploadStatus.ERROR);
        // The queued entry gets real scheduled work first, so cancelling it has something to
        // cancel.
        SyncScheduler.scheduleUpload(app, queued.getClientUuid(), BaseActivity.SERVER_PREFIX);
        View screen = launch();
        RecyclerView list = list(screen);

        // Row 1 is the queued entry; confirming the dialog returns it to NOT_UPLOADED and its work
        // must end CANCELLED.
        list.getChildAt(1).performClick();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(UploadStatus.NOT_UPLOADED, stored(queued).getUploadStatus());
        awaitUpload(queued, WorkInfo.State.CANCELLED);

        // Row 0 is the failed entry; confirming puts it back to IN_QUEUE with new ENQUEUED work.
        list.getChildAt(0).performClick();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(UploadStatus.IN_QUEUE, stored(failed).getUploadStatus());
        awaitUpload(failed, WorkInfo.State.ENQUEUED);
    }

    @Test
    public void backOnlineWithUnsentEntriesOffersToSend() throws Exception {
        storeSpecies();
        storeEntry(10, "опушка", UploadStatus.NOT_UPLOADED);
        View screen = launch();
        list(screen);
        // Before any network is reported the send prompt is absent.
        assertNull(findText(screen, "Отправить"));

        connect(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The network callback arrives asynchronously, so the prompt is awaited; its text carries
        // the count of unsent entries, here 1.
        await(() -> findText(screen, "Отправить") != null);
        assertNotNull(findText(screen, "Сеть появилась. 1 запись ожидают отправки."));
    }

    @Test
    public void networkTypeFollowsTheCapabilities() {
        connect(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // NetworkMonitor.INSTANCE is read right after each connect, and the test expects its value
        // to be updated already.
        assertEquals(NetworkMonitor.NetworkType.WIFI, NetworkMonitor.INSTANCE.getNetworkType().getValue());
        // The telephony type is set before the cellular connect: LTE is expected to map to
        // FAST_MOBILE and EDGE to SLOW_MOBILE.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        connect(NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        assertEquals(NetworkMonitor.NetworkType.FAST_MOBILE, NetworkMonitor.INSTANCE.getNetworkType().getValue());
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        connect(NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        assertEquals(NetworkMonitor.NetworkType.SLOW_MOBILE, NetworkMonitor.INSTANCE.getNetworkType().getValue());
        // Wi-Fi without the INTERNET capability counts as NONE.
        connect(NetworkCapabilities.TRANSPORT_WIFI);
        assertEquals(NetworkMonitor.NetworkType.NONE, NetworkMonitor.INSTANCE.getNetworkType().getValue());
    }
}
