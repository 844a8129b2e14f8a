/*
 * Robolectric tests that drive the entry editor the way a user reaches it. The list activity is
 * built once per test, and a FAB click or a row tap yields the intent it started. That intent is
 * parcelled and used to build AddEditEntryActivity. After a save, send or delete, returnToList
 * feeds the editor's result code and parcelled result intent back to the same list instance, so
 * the list's own result handling runs. The fields list, editorIntent and editorScreen carry this
 * state between helpers, so openEditor must come before returnToList and before any editorScreen
 * lifecycle calls. Saved rows are read back through the DAO rather than the UI.
 */
package com.app.rusmammals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;

import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.enums.UploadStatus;
import com.app.rusmammals.repositories.EntryRepository;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class EditorTest extends AppTestCase {

    /**
     * Built lazily by listScreen and reused by every openEditor call in a test, so each editor's
     * result returns to the activity that started it.
     */
    private EntryListActivity list;
    /**
     * The request intent last taken from the list; returnToList hands it back so the shadow can
     * match the result to this request.
     */
    private Intent editorIntent;
    /**
     * Kept so a test can pause and resume the editor's lifecycle after opening it.
     */
    private ActivityController<AddEditEntryActivity> editorScreen;

    /** The list screen, started once per test. */
    private View listScreen() {
        // Only the first call builds the activity; later calls return the content view of that
        // same instance.
        if (list == null) {
            list = Robolectric.buildActivity(EntryListActivity.class).setup().get();
            idle();
        }
        // The list UI lives in the fragment hosted in R.id.activity_content, so views are looked
        // up there rather than in the activity's own layout.
        return list.getSupportFragmentManager().findFragmentById(R.id.activity_content).getView();
    }

    /** The editor, started as the list starts it: FAB, or a tap on row. */
    private AddEditEntryActivity openEditor(Integer row) throws Exception {
        View screen = listScreen();
        // A null row means a new entry through the FAB; otherwise row is the RecyclerView child
        // index, with 0 the top row.
        if (row == null) {
            screen.findViewById(R.id.fab).performClick();
        } else {
            RecyclerView rows = screen.findViewById(R.id.entries_list);
            // Rows are bound asynchronously, so this waits until the index exists; row 0 needs at
            // least one child, row 1 at least two.
            await(() -> rows.getChildCount() > row);
            rows.getChildAt(row).performClick();
        }
        // getNextStartedActivity consumes the intent, so it is stored here for the later result
        // delivery.
        editorIntent = shadowOf(list).getNextStartedActivity();
        // The parcelled copy makes the editor read its extras through the Parcel path, as it would
        // when started by the system.
        editorScreen = Robolectric.buildActivity(AddEditEntryActivity.class, parcelled(editorIntent)).setup();
        idle();
        return editorScreen.get();
    }

    /** Hands the editor's result back to the list, as Android does when the editor finishes. */
    private void returnToList(Activity editor) {
        // A result only reaches the list once the editor has finished, so a path that leaves the
        // editor open fails here.
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(editorIntent, shadowOf(editor).getResultCode(), parcelled(shadowOf(editor).getResultIntent()));
        idle();
    }

    /** Android hands intents between activities as parcels. */
    private static Intent parcelled(Intent intent) {
        // The intent is written to a fresh parcel and read back from it, which round-trips any
        // Parcelable extras through their own writers and creators.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Without rewinding to position 0, createFromParcel would start reading after the data
        // just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The copy's extras are unmarshalled lazily, so they need a class loader that can find the
        // app's Parcelable classes.
        copy.setExtrasClassLoader(EditorTest.class.getClassLoader());
        return copy;
    }

    /**
     * Sets the text directly, with no key events, so only text listeners on the field see the
     * change.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view by visible label, so it reaches buttons in the toolbar and in
     * the layout alike, then lets queued work run.
     */
    private static void tap(Activity activity, String label) {
        findText(activity.getWindow().getDecorView(), label).performClick();
        idle();
    }

    /**
     * Reads the table on the repository's database thread, so assertions check what was persisted
     * rather than what the UI shows.
     */
    private List<Entry> entries() {
        return EntryRepository.onDbThread(() -> db().entryDao().getAllSync());
    }

    @Test
    public void newEntryStartsWithDefaultsAndIsSavedIntoTheList() throws Exception {
        storeSpecies();
        AddEditEntryActivity editor = openEditor(null);
        // A new entry starts with today's date in the dd.MM.yyyy form, a count of 1 and the
        // species field preset to the placeholder label.
        assertEquals(LocalDate.now().toString("dd.MM.yyyy"), text(editor, R.id.add_entry_date));
        assertEquals("1", text(editor, R.id.add_entry_animal_count));
        assertEquals("Кто это?", text(editor, R.id.add_entry_specie_name));

        // A Latin name is accepted; the test expects it to resolve to specie id 10, which the list
        // then shows under its Russian name.
        type(editor, R.id.add_entry_specie_name, "Canis lupus");
        type(editor, R.id.add_entry_place_desc, "старая вырубка");
        tap(editor, "Сохранить");
        returnToList(editor);

        List<Entry> saved = entries();
        assertEquals(1, saved.size());
        assertEquals(Long.valueOf(10), saved.get(0).getSpecieId());
        // A plain save stores the entry as not uploaded and not loaded; no upload is queued.
        assertEquals(UploadStatus.NOT_UPLOADED, saved.get(0).getUploadStatus());
        assertFalse(saved.get(0).getLoaded());
        RecyclerView rows = listScreen().findViewById(R.id.entries_list);
        // The list refreshes asynchronously after the result, so the row is awaited rather than
        // read at once.
        await(() -> rows.getChildCount() == 1 && findText(rows.getChildAt(0), "Волк") != null);
    }

    @Test
    public void unknownSpeciesIsRefusedAndNothingSaved() throws Exception {
        storeSpecies();
        AddEditEntryActivity editor = openEditor(null);
        // A name missing from the species table must raise a dialog, keep the editor open and
        // write nothing.
        type(editor, R.id.add_entry_specie_name, "Единорог");
        tap(editor, "Сохранить");

        assertFalse(editor.isFinishing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Выбранный вид не найден в базе данных!"));
        assertTrue(entries().isEmpty());

        type(editor, R.id.add_entry_specie_name, "Лось");
        // A date in ISO form is refused with the dd.mm.yyyy hint; the database is checked again so
        // a partial save would fail here.
        type(editor, R.id.add_entry_date, "2026-06-01");
        tap(editor, "Сохранить");
        assertFalse(editor.isFinishing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Дата должна быть в виде дд.мм.гггг"));
        assertTrue(entries().isEmpty());
    }

    @Test
    public void editorWithoutSpeciesSendsTheListToTheDownload() throws Exception {
        storeSpecies();
        // The list is started while species exist, so only the editor sees the emptied table.
        listScreen();
        EntryRepository.onDbThread(() -> {
            // Raw SQL on the repository's database thread clears the species table behind the DAO.
            db().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM species");
            return null;
        });
        AddEditEntryActivity editor = openEditor(null);
        // With no species the editor finishes on its own with result code 13 and shows no dialog
        // itself; the list reacts to that code with the welcome dialog.
        assertEquals(13, shadowOf(editor).getResultCode());
        assertNull(ShadowDialog.getLatestDialog());
        returnToList(editor);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Добро пожаловать!"));
    }

    @Test
    public void sendNamesTheMissingFieldThenQueuesTheEntry() throws Exception {
        storeSpecies();
        AddEditEntryActivity editor = openEditor(null);
        type(editor, R.id.add_entry_specie_name, "Лось");
        tap(editor, "Отправить");
        // Send checks required fields one at a time and names the first missing one in a toast,
        // here longitude, while the editor stays open.
        assertEquals("Не выбрана долгота", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // The comma is deliberate: the stored 37.61 shows the comma is read as a decimal
        // separator, while latitude uses a dot.
        type(editor, R.id.add_entry_longitude, "37,61");
        type(editor, R.id.add_entry_latitude, "55.75");
        type(editor, R.id.add_entry_place_desc, "пойма");
        type(editor, R.id.add_entry_author, "Сидорова");
        tap(editor, "Отправить");
        returnToList(editor);

        Entry queued = entries().get(0);
        assertEquals(UploadStatus.IN_QUEUE, queued.getUploadStatus());
        assertEquals(37.61, queued.getLongitude(), 1e-9);
        // Sending stores the entry as IN_QUEUE and hands it to WorkManager; the work is expected
        // in the ENQUEUED state.
        awaitUpload(queued, WorkInfo.State.ENQUEUED);
    }

    @Test
    public void editedEntryKeepsItsRowAndCanBeDeleted() throws Exception {
        storeSpecies();
        Entry stored = storeEntry(20, "болото", UploadStatus.NOT_UPLOADED);
        // Longitude and accuracy are cleared so the test can check that nulls survive opening and
        // saving.
        stored.setLongitude(null);
        stored.setAccuracy(null);
        new EntryRepository(app).update(stored);
        AddEditEntryActivity editor = openEditor(0);
        // A null longitude must show as empty text, and after the save it must still be null, not
        // zero.
        assertEquals("", text(editor, R.id.add_entry_longitude));
        assertEquals("Бурый медведь", text(editor, R.id.add_entry_specie_name));
        assertEquals("болото", text(editor, R.id.add_entry_place_desc));
        assertEquals("Петров", text(editor, R.id.add_entry_author));
        assertEquals("2", text(editor, R.id.add_entry_animal_count));
        assertEquals("01.06.2026", text(editor, R.id.add_entry_date));

        type(editor, R.id.add_entry_place_desc, "верховое болото");
        tap(editor, "Сохранить");
        returnToList(editor);
        List<Entry> saved = entries();
        assertEquals(1, saved.size());
        // Local id, client UUID and creation time all stay the same, so an edit updates the
        // existing row instead of inserting a new one.
        assertEquals(stored.getLocalId(), saved.get(0).getLocalId());
        assertEquals(stored.getClientUuid(), saved.get(0).getClientUuid());
        assertEquals("верховое болото", saved.get(0).getPlaceDescription());
        assertNull(saved.get(0).getLongitude());
        assertEquals(stored.getCreated(), saved.get(0).getCreated());

        editor = openEditor(0);
        // Delete asks for confirmation first; only the positive button makes the editor finish
        // with result code 7, after which the list's table is empty.
        shadowOf(editor).clickMenuItem(R.id.action_delete);
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, shadowOf(editor).getResultCode());
        returnToList(editor);
        assertTrue(entries().isEmpty());
    }

    @Test
    public void locationComesFromTheLastKnownFix() throws Exception {
        storeSpecies();
        // Both the permission and a last known fix are set before the editor opens, so the
        // location button uses that fix without waiting for an update.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(55.751244);
        fix.setLongitude(37.618423);
        fix.setAccuracy(75);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        AddEditEntryActivity editor = openEditor(null);

        tap(editor, "Моё местоположение");
        // Coordinates are shown to four decimals: 55.751244 becomes 55.7512 and 37.618423 becomes
        // 37.6184.
        assertEquals("55.7512", text(editor, R.id.add_entry_latitude));
        assertEquals("37.6184", text(editor, R.id.add_entry_longitude));
        // An accuracy of 75 m is expected to select spinner position 1.
        assertEquals(1, ((Spinner) editor.findViewById(R.id.add_entry_accuracy)).getSelectedItemPosition());

        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        // Pausing must unregister every location listener and resuming must register one again, so
        // updates only flow while the editor is in front.
        editorScreen.pause();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        editorScreen.resume();
        assertFalse(locations.getLocationUpdateListeners().isEmpty());
    }

    /**
     * A small blank 40x30 bitmap compressed at quality 90 gives a valid JPEG; the gallery test
     * calls it twice and compares lengths, relying on identical output for identical input.
     */
    private static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void cameraWritesThroughTheFileProviderAndTheShotIsShown() throws Exception {
        storeSpecies();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        AddEditEntryActivity editor = openEditor(null);

        tap(editor, "Камера");
        // A cancelled capture comes first, so the editor must recover from RESULT_CANCELED and be
        // able to start the camera again.
        ShadowActivity.IntentForResult cancelled = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, new Intent());
        tap(editor, "Камера");
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is given a content URI under the app's FileProvider authority instead of a
        // file path.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.app.rusmammals.fileprovider", output.getAuthority());

        // No camera app runs, so the test writes the picture itself to the file the URI points to,
        // named by its last path segment, in the external Pictures directory.
        File shot = new File(app.getExternalFilesDir("Pictures"), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(jpeg());
        }
        // RESULT_OK with an empty intent is enough; the editor reads the picture from the output
        // it chose and adds one thumbnail.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.add_entry_pictures)).getChildCount());

        tap(editor, "Сохранить");
        returnToList(editor);
        // With a single photo the stored photos value is just that file path.
        assertEquals(shot.getPath(), entries().get(0).getPhotos());
    }

    @Test
    public void galleryPickIsCopiedShownAndRemovedAgain() throws Exception {
        storeSpecies();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AddEditEntryActivity editor = openEditor(null);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The resolver is primed with JPEG bytes for the picked content URI, so the editor can
        // read the pick as it would from the media store.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));

        tap(editor, "Галерея");
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ViewGroup pictures = editor.findViewById(R.id.add_entry_pictures);
        assertEquals(1, pictures.getChildCount());
        // Each thumbnail's tag holds the path of the app's own copy; the copy lies under the
        // internal files directory and has exactly the source length.
        String copy = (String) pictures.getChildAt(0).getTag();
        assertTrue(copy.startsWith(app.getFilesDir().getPath()));
        assertEquals(jpeg().length, new File(copy).length());

        // Tapping a thumbnail opens ViewImageActivity for a result; its delete item finishes it
        // with code 55, and passing that result back removes the thumbnail.
        pictures.getChildAt(0).performClick();
        Intent viewerIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, viewerIntent).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        assertEquals(55, shadowOf(viewer).getResultCode());
        shadowOf(editor).receiveResult(viewerIntent, 55, shadowOf(viewer).getResultIntent());
        assertEquals(0, pictures.getChildCount());

        tap(editor, "Сохранить");
        returnToList(editor);
        // After the only picture is removed the entry saves an empty string for photos, not null.
        assertEquals("", entries().get(0).getPhotos());
    }

    @Test
    public void loadedEntryOpensReadOnlyWithItsValues() throws Exception {
        storeSpecies();
        // An uploaded entry with a server id opens ViewEntryActivity instead of the editor; the
        // tap is done by hand because openEditor expects the editor.
        Entry loaded = storeEntry(40, "ельник", UploadStatus.UPLOADED);
        loaded.setId(512L);
        new EntryRepository(app).update(loaded);
        View screen = listScreen();
        RecyclerView rows = screen.findViewById(R.id.entries_list);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();

        ViewEntryActivity viewer = Robolectric.buildActivity(ViewEntryActivity.class, intent).setup().get();
        // Each value is shown with a Russian label prefix; the data source value comes from
        // storeEntry, and the absent save button shows the view is read-only.
        assertEquals("Вид: Заяц-беляк (Lepus timidus)", text(viewer, R.id.view_entry_specie_name));
        assertEquals("Номер на сервере: 512", text(viewer, R.id.view_entry_id));
        assertEquals("Место: ельник", text(viewer, R.id.view_entry_place_desc));
        assertEquals("Дата: 01.06.2026", text(viewer, R.id.view_entry_date));
        assertEquals("Источник данных: Фото", text(viewer, R.id.view_entry_data_source));
        assertNull(findText(viewer.getWindow().getDecorView(), "Сохранить"));
    }

    @Test
    public void aboutOpensFromTheListMenuWithTheProjectNameAndAWorkingLink() {
        listScreen();
        Toolbar bar = list.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar);
        Menu menu = bar.getMenu();
        // The list toolbar carries exactly one menu item, the about entry.
        assertEquals(1, menu.size());
        MenuItem item = menu.findItem(R.id.nav_about);
        assertEquals("О проекте", item.getTitle().toString());
        // performIdentifierAction routes through the activity's option handling, which must start
        // AboutActivity.
        assertTrue(menu.performIdentifierAction(R.id.nav_about, 0));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        TextView view = about.findViewById(R.id.about);
        assertTrue(view.getText().toString().contains("Млекопитающие России"));
        // LinkMovementMethod makes the URLSpan in the about text clickable; clicking the first
        // span must start an ACTION_VIEW intent for the project site.
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), URLSpan.class);
        links[0].onClick(view);
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://server.example/", site.getDataString());
    }
}
