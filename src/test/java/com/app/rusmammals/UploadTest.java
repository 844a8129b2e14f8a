/*
 * Robolectric tests of background uploads run by WorkManager against the StubServer instance held
 * in the stub field. Entries are stored as IN_QUEUE with a semicolon-joined list of photo paths
 * and scheduled through SyncScheduler; runUntil waits for a given work state and attempt count.
 * Each test then checks the Entry row, the sync_queue_items row, the uploaded photo table and what
 * the server received. The tests cover compression by profile, resuming after a partial upload, a
 * missing token, a server refusal that is retried, and automatic scheduling when a network
 * appears.
 */
package com.app.rusmammals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.enums.CompressionProfile;
import com.app.rusmammals.entities.enums.UploadStatus;
import com.app.rusmammals.repositories.EntryRepository;
import com.app.rusmammals.workers.SyncNotification;
import com.app.rusmammals.workers.SyncScheduler;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

public class UploadTest extends AppTestCase {

    /**
     * A 3000x2250 solid-color JPEG in the app's files directory; its 4:3 shape makes the resized
     * size exact, and the returned path goes into the entry's photo list.
     */
    private String photo(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(3000, 2250, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /**
     * storeEntry writes the row first, then an update sets photos; null means the entry has no
     * photos.
     */
    private Entry queuedEntry(long specieId, String photos) {
        Entry entry = storeEntry(specieId, "ельник", UploadStatus.IN_QUEUE);
        entry.setPhotos(photos);
        new EntryRepository(app).update(entry);
        return entry;
    }

    /** A validated Wi-Fi network, on which WorkManager runs the uploads. */
    private void online() {
        // NET_CAPABILITY_VALIDATED is added on top of internet access for this network.
        connect(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * Both the state and the run attempt count must match, so a state seen on another attempt does
     * not end the wait; checked exceptions are wrapped because the condition cannot throw them.
     */
    private WorkInfo runUntil(Entry entry, WorkInfo.State state, int attempts) throws Exception {
        await(() -> {
            try {
                WorkInfo info = uploads(entry).get(0);
                return info.getState() == state && info.getRunAttemptCount() == attempts;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return uploads(entry).get(0);
    }

    /**
     * Joins the queue row's status and uploaded photo count into one string, so "UPLOADED 2" means
     * the entry is done and two photos went up; with no queue row the result is null.
     */
    private String queueStatus(Entry entry) {
        return EntryRepository.onDbThread(() -> {
            try (Cursor c = db().getOpenHelper().getReadableDatabase().query(
                    "SELECT status || ' ' || photos_uploaded FROM sync_queue_items WHERE entry_local_id = ?", new Object[]{entry.getLocalId()})) {
                return c.moveToFirst() ? c.getString(0) : null;
            }
        });
    }

    /**
     * Keeps only the photos the server filed under the given server entry id.
     */
    private List<StubServer.Photo> photosOnServer(long serverId) {
        return stub.photos().stream().filter(p -> p.entryId == serverId).collect(Collectors.toList());
    }

    @Test
    public void queuedEntryAndItsPhotosGoUpCompressedPerProfile() throws Exception {
        online();
        storeToken(TOKEN);
        // ECONOMY is expected to shrink each 3000x2250 photo to 2000x1500, keeping the aspect
        // ratio.
        new AppPreferences(app).setCompressionProfile(CompressionProfile.ECONOMY);
        Entry entry = queuedEntry(10, photo("a.jpg") + ";" + photo("b.jpg"));
        List<Data> progress = new ArrayList<>();

        SyncScheduler.scheduleUploads(app, List.of(entry.getClientUuid()), BaseActivity.SERVER_PREFIX);
        // The observer records every progress report of this entry's unique work, so short-lived
        // reports are kept for the check below.
        WorkManager.getInstance(app).getWorkInfosForUniqueWorkLiveData("upload_entry_" + entry.getClientUuid())
                .observeForever(infos -> infos.forEach(info -> progress.add(info.getProgress())));
        runUntil(entry, WorkInfo.State.SUCCEEDED, 1);

        Entry uploaded = stored(entry);
        assertEquals(UploadStatus.UPLOADED, uploaded.getUploadStatus());
        assertTrue(uploaded.getLoaded());
        // The server must hold one record with the entry's UUID, the server id stored locally and
        // species 10.
        assertTrue(stub.entries().stream().anyMatch(e -> e.get("uuid").getAsString().equals(entry.getClientUuid())
                && e.get("id").getAsLong() == uploaded.getId() && e.get("species").getAsLong() == 10));
        List<StubServer.Photo> photos = photosOnServer(uploaded.getId());
        assertEquals(2, photos.size());
        for (StubServer.Photo photo : photos) {
            Bitmap sent = BitmapFactory.decodeByteArray(photo.content, 0, photo.content.length);
            assertEquals(2000, sent.getWidth());
            assertEquals(1500, sent.getHeight());
        }
        assertEquals(2, EntryRepository.onDbThread(() -> db().uploadedPhotoDao().getByEntry(entry.getLocalId())).size());
        assertEquals("UPLOADED 2", queueStatus(entry));
        // At least one progress report must describe two photos for entry 1 of 1.
        assertTrue(progress.stream().anyMatch(p -> p.getInt("photos_total", 0) == 2
                && p.getInt("entry_index", 0) == 1 && p.getInt("total_entries", 0) == 1));
        // Each progress step posts the notification again; only the first may sound.
        Notification shown = SyncNotification.INSTANCE.buildProgressNotification(app, 1, 2, 1, 1, 1);
        assertTrue((shown.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
    }

    @Test
    public void retrySendsOnlyThePhotosNotYetTaken() throws Exception {
        online();
        storeToken(TOKEN);
        String first = photo("c.jpg");
        // The second photo file does not exist yet, so the first attempt uploads c.jpg and then
        // fails with the queue row at "ERROR 1".
        String second = new File(app.getFilesDir(), "d.jpg").getPath();
        Entry entry = queuedEntry(20, first + ";" + second);

        SyncScheduler.scheduleUpload(app, entry.getClientUuid(), BaseActivity.SERVER_PREFIX);
        runUntil(entry, WorkInfo.State.FAILED, 1);
        Entry failed = stored(entry);
        assertEquals(UploadStatus.ERROR, failed.getUploadStatus());
        assertEquals("ERROR 1", queueStatus(entry));
        assertEquals(1, photosOnServer(failed.getId()).size());

        // Once d.jpg exists a new run succeeds; the server then holds 2 photos, not 3, and still
        // one record for the UUID, so neither the entry nor the first photo is sent again.
        photo("d.jpg");
        SyncScheduler.scheduleUpload(app, entry.getClientUuid(), BaseActivity.SERVER_PREFIX);
        runUntil(entry, WorkInfo.State.SUCCEEDED, 1);
        assertEquals(2, photosOnServer(failed.getId()).size());
        assertEquals(1, stub.entries().stream().filter(e -> e.get("uuid").getAsString().equals(entry.getClientUuid())).count());
        assertEquals(UploadStatus.UPLOADED, stored(entry).getUploadStatus());
    }

    @Test
    public void withoutTokenTheEntryIsMarkedUnauthorized() throws Exception {
        online();
        // No token is stored here, so the work fails on its first attempt, the entry reads as
        // unauthorized and no photo is counted.
        Entry entry = queuedEntry(10, null);
        SyncScheduler.scheduleUpload(app, entry.getClientUuid(), BaseActivity.SERVER_PREFIX);
        runUntil(entry, WorkInfo.State.FAILED, 1);

        assertEquals(UploadStatus.ERROR, stored(entry).getUploadStatus());
        assertEquals("Не авторизован", stored(entry).getUploadError());
        assertEquals("ERROR 0", queueStatus(entry));
    }

    @Test
    public void serverRefusalIsShownAndRetried() throws Exception {
        online();
        storeToken(TOKEN);
        // Species 999 is expected to be refused by the server with a 400 naming the unknown
        // species.
        Entry entry = queuedEntry(999, null);
        SyncScheduler.scheduleUpload(app, entry.getClientUuid(), BaseActivity.SERVER_PREFIX);
        WorkInfo info = runUntil(entry, WorkInfo.State.ENQUEUED, 1);

        Entry failed = stored(entry);
        assertEquals(UploadStatus.ERROR, failed.getUploadStatus());
        assertTrue(failed.getUploadError(), failed.getUploadError().contains("400"));
        assertTrue(failed.getUploadError(), failed.getUploadError().contains("неизвестный вид 999"));
        assertEquals("ERROR 0", queueStatus(entry));
        // The entry is marked ERROR, but after one attempt the work is back in ENQUEUED and not
        // finished, so the upload will be retried.
        assertFalse(info.getState().isFinished());
    }

    @Test
    public void autoSyncSchedulesQueuedEntriesOnConnectionButNotOn2G() throws Exception {
        Entry entry = queuedEntry(10, null);
        // An EDGE cellular connection counts as slow, and after a short wait no upload work exists
        // for the queued entry.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        connect(NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Thread.sleep(300);
        assertTrue(uploads(entry).isEmpty());

        // Wi-Fi is reported first without the INTERNET capability and then with it; only after
        // that does upload work for the entry appear.
        connect(NetworkCapabilities.TRANSPORT_WIFI);
        connect(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        await(() -> {
            try {
                return !uploads(entry).isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertNotNull(uploads(entry).get(0));
    }
}
