/*
 * Base class for Robolectric tests. The stub server is started once and kept in a static field for
 * every later test. Before each test, the database singleton is dropped and opened again. After
 * each test, all work is cancelled, the tests wait until every UploadWorker job has finished, and
 * the database and WorkManager singletons are nulled by reflection. Helpers seed tokens, species
 * and entries, fake a network change, tap dialogs, and drive the main looper.
 */
package com.app.rusmammals;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.app.rusmammals.dtos.SpecieDTO;
import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.Specie;
import com.app.rusmammals.entities.enums.DataSource;
import com.app.rusmammals.entities.enums.DeterminationMethod;
import com.app.rusmammals.entities.enums.UploadStatus;
import com.app.rusmammals.repositories.EntryRepository;
import com.app.rusmammals.viewmodels.SpecieViewModel;
import com.google.gson.Gson;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The app as Robolectric starts it, with the stand-in server of stubs/ on the port that
 * BaseActivity.SERVER_PREFIX names. Singletons that outlive one test are dropped after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * The only token the stub server accepts; tests store it with storeToken to authorize uploads.
     */
    protected static final String TOKEN = "test-token";
    protected static final Path STUBS = Paths.get(System.getProperty("stubs.dir", "stubs"));
    /**
     * Static, so the first test starts the server and every later test in the same JVM reuses it.
     */
    protected static StubServer stub;

    /**
     * Static and only ever incremented, so the creation times of stored entries keep rising across
     * tests too.
     */
    private static int created;

    protected App app;

    @Before
    public void startApp() throws Exception {
        if (stub == null) {
            stub = new StubServer(URI.create(BaseActivity.SERVER_PREFIX).getPort(), List.of(TOKEN),
                    STUBS.resolve("data/species.json"));
            stub.start();
        }
        app = (App) RuntimeEnvironment.getApplication();
        // Closes and forgets any database instance a previous test left; db() then opens a new one
        // for this application.
        dropDatabase();
        db();
    }

    /** Lets running uploads end, so that nothing of this test reaches into the next one. */
    @After
    public void dropSingletons() throws Exception {
        // Cancelling only requests a stop. The wait polls, idling the main looper between polls,
        // until each job tagged UploadWorker is in a finished state.
        WorkManager.getInstance(app).cancelAllWork();
        await(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfosByTag("UploadWorker").get().stream()
                        .allMatch(info -> info.getState().isFinished());
            } catch (Exception e) {
                // The checked exceptions of Future.get are wrapped because BooleanSupplier cannot
                // throw them.
                throw new RuntimeException(e);
            }
        });
        dropDatabase();
        // WorkManagerImpl keeps its instances in these static fields. Nulling them makes the next
        // WorkManager.getInstance build a new one, and it depends on the library keeping these
        // field names.
        for (String name : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            Field workManager = WorkManagerImpl.class.getDeclaredField(name);
            workManager.setAccessible(true);
            workManager.set(null, null);
        }
    }

    protected static void dropDatabase() throws Exception {
        // Same reflection for the database singleton: it is closed before being forgotten, and
        // nothing is closed when no instance exists.
        Field database = RusMammalsDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        RusMammalsDatabase db = (RusMammalsDatabase) database.get(null);
        if (db != null) {
            db.close();
        }
        database.set(null, null);
    }

    protected RusMammalsDatabase db() {
        return RusMammalsDatabase.getInstance(app);
    }

    /** A token stored as a former login leaves it. */
    protected void storeToken(String token) {
        EntryRepository.onDbThread(() -> {
            db().getOpenHelper().getWritableDatabase().execSQL("INSERT INTO tokens (token) VALUES (?)", new Object[]{token});
            return null;
        });
    }

    /** The stand-in server's species, stored as a download stores them. */
    protected void storeSpecies() throws Exception {
        List<Specie> species = new ArrayList<>();
        // The species are read from the same species.json the stub server answers with, so the
        // local and the server lists agree.
        for (SpecieDTO dto : new Gson().fromJson(Files.readString(STUBS.resolve("data/species.json")), SpecieDTO[].class)) {
            species.add(dto.toSpecie());
        }
        new SpecieViewModel(app).insertAll(species);
    }

    /** Stores an entry; each one is created a minute after the one before. */
    protected Entry storeEntry(long specieId, String place, UploadStatus status) {
        // The uploaded flag is true only for UPLOADED. The n-th entry stored is created n minutes
        // after a fixed start, because of the pre-increment, so each later entry is the newer one.
        Entry entry = new Entry(55.75, 37.62, 100, status == UploadStatus.UPLOADED, 2, "у опушки", null, null,
                DataSource.PHOTO, DeterminationMethod.MORPHOLOGY, null, new LocalDate(2026, 6, 1), place, "Петров",
                specieId, new LocalDateTime(2026, 6, 1, 8, 0).plusMinutes(++created));
        entry.setUploadStatus(status);
        entry.setClientUuid(UUID.randomUUID().toString());
        // insert returns the local id, which is set on the entry passed in so that stored() can
        // find it again.
        entry.setLocalId(new EntryRepository(app).insert(entry));
        return entry;
    }

    protected Entry stored(Entry entry) {
        // Reads the row as it is now, including changes made since by workers.
        return EntryRepository.onDbThread(() -> db().entryDao().getByLocalId(entry.getLocalId()));
    }

    /** The upload work scheduled for the entry. */
    protected List<WorkInfo> uploads(Entry entry) throws Exception {
        // Unique upload work is named "upload_entry_" plus the entry's client uuid.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload_entry_" + entry.getClientUuid()).get();
    }

    /** Waits for the entry's upload work to reach the state; WorkManager enqueues and cancels asynchronously. */
    protected void awaitUpload(Entry entry, WorkInfo.State state) throws InterruptedException {
        await(() -> {
            try {
                List<WorkInfo> infos = uploads(entry);
                // An empty list means the work is not enqueued yet. Only the first WorkInfo is
                // compared.
                return !infos.isEmpty() && infos.get(0).getState() == state;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Android reports the network's capabilities to every registered callback. WorkManager runs
     * network-bound work only on a validated network.
     */
    protected void connect(int transport, int... capabilities) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The network counts as connected only when NET_CAPABILITY_INTERNET is among the
        // capabilities. Any transport other than Wi-Fi is reported as mobile. For example,
        // connect(TRANSPORT_WIFI, NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED) gives a
        // connected Wi-Fi network.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        for (int capability : capabilities) {
            shadowOf(caps).addCapability(capability);
        }
        boolean connected = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                transport == NetworkCapabilities.TRANSPORT_WIFI ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
                0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The network is the one made active just above, and the capabilities are attached to it.
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setNetworkCapabilities(network, caps);
        // The loop runs over a copy, so callbacks that register or unregister while being called
        // do not disturb it.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onCapabilitiesChanged(network, caps);
        }
        idle();
    }

    /** Taps a button of the dialog shown last. */
    protected static void clickLatestDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Handles both the framework and the AppCompat AlertDialog; any other dialog type fails
        // the cast. which is a button constant such as DialogInterface.BUTTON_POSITIVE.
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    protected static View findText(View view, String text) {
        // Searches depth first and returns the first match in child order, or null. contentEquals
        // compares only the characters, so a styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked at least once. The 20 ms sleep gives background threads such as
        // WorkManager and the database time to move on. Running past the deadline throws
        // AssertionError.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
