/*
 * Checks the app's local storage: the tables and schema version 7 of a new database, the migration
 * from version 6, the entries-with-species query and its order, the type converters, species
 * lookup by name, and the order in which Entry reports missing fields. Each test uses the database
 * that AppTestCase opens for it, and reads that need the database thread go through
 * EntryRepository.onDbThread.
 */
package com.app.rusmammals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.app.rusmammals.daos.EntryDao_Impl;
import com.app.rusmammals.entities.CharacterDataConverter;
import com.app.rusmammals.entities.DataSourceConverter;
import com.app.rusmammals.entities.DeterminationMethodConverter;
import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.LocalDateConverter;
import com.app.rusmammals.entities.LocalDateTimeConverter;
import com.app.rusmammals.entities.SpecieEntry;
import com.app.rusmammals.entities.enums.CharacterData;
import com.app.rusmammals.entities.enums.DataSource;
import com.app.rusmammals.entities.enums.DeterminationMethod;
import com.app.rusmammals.entities.enums.UploadStatus;
import com.app.rusmammals.repositories.EntryRepository;
import com.app.rusmammals.viewmodels.EntryViewModel;
import com.app.rusmammals.viewmodels.SpecieViewModel;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DatabaseTest extends AppTestCase {

    /**
     * Lists table names from sqlite_master. Opening the readable database here also makes Room
     * create the schema, which the migration test relies on.
     */
    private List<String> tables() {
        return EntryRepository.onDbThread(() -> {
            List<String> names = new ArrayList<>();
            try (Cursor c = db().getOpenHelper().getReadableDatabase().query("SELECT name FROM sqlite_master WHERE type = 'table'")) {
                while (c.moveToNext()) {
                    names.add(c.getString(0));
                }
            }
            return names;
        });
    }

    @Test
    public void opensFreshAtVersion7WithTheKeptEntryDao() {
        // containsAll lets extra tables, such as Room's own bookkeeping ones, pass.
        assertTrue(tables().containsAll(List.of("species", "tokens", "entries", "my_objects", "sync_queue_items", "uploaded_photos")));
        assertEquals(7, (int) EntryRepository.onDbThread(() -> db().getOpenHelper().getReadableDatabase().getVersion()));
        // The class must be exactly EntryDao_Impl, so any wrapper or subclass fails.
        assertEquals(EntryDao_Impl.class, db().entryDao().getClass());
    }

    @Test
    public void migrationFrom6AddsUploadError() throws Exception {
        // The file is opened once so it exists with the current schema. Room is then closed and
        // its instance dropped so that SQLite can rewrite the file directly.
        tables();
        String path = db().getOpenHelper().getWritableDatabase().getPath();
        db().close();
        dropDatabase();
        try (SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
            old.execSQL("ALTER TABLE entries DROP COLUMN uploadError");
            old.setVersion(6);
        }

        // Opening through Room again runs the migration from version 6. The query succeeds only if
        // uploadError exists, and it finds no rows because no entry was stored.
        SupportSQLiteDatabase migrated = EntryRepository.onDbThread(() -> db().getOpenHelper().getWritableDatabase());
        assertEquals(7, migrated.getVersion());
        try (Cursor c = migrated.query("SELECT uploadError FROM entries")) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void entriesComeBackJoinedWithSpeciesNewestFirst() throws Exception {
        // Species 10 and 30 exist in species.json and species 999 does not. The inner join
        // therefore yields two rows, while getAllSync still counts three entries.
        storeSpecies();
        storeEntry(10, "старая", UploadStatus.NOT_UPLOADED);
        storeEntry(30, "новая", UploadStatus.NOT_UPLOADED);
        storeEntry(999, "без вида", UploadStatus.NOT_UPLOADED);
        EntryViewModel entries = new EntryViewModel(app);

        List<List<SpecieEntry>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner. The wait is for a list of two, because an
        // earlier emission may hold fewer rows.
        entries.getAll().observeForever(seen::add);
        await(() -> !seen.isEmpty() && seen.get(seen.size() - 1).size() == 2);

        List<SpecieEntry> list = seen.get(seen.size() - 1);
        assertEquals("Лось", list.get(0).getRuName());
        assertEquals("новая", list.get(0).getPlaceDescription());
        assertEquals("Петров", list.get(0).getCreator());
        assertEquals("Linnaeus", list.get(0).getAuthor());
        assertEquals("Волк", list.get(1).getRuName());
        assertEquals(UploadStatus.NOT_UPLOADED, list.get(1).getUploadStatus());
        assertEquals(3, entries.getAllSync().size());
    }

    @Test
    public void convertersRoundTripAndKeepNull() {
        LocalDateTime created = new LocalDateTime(2026, 12, 1, 8, 5, 3, 7);
        assertEquals(created, LocalDateTimeConverter.toLocalDateTime(LocalDateTimeConverter.toString(created)));
        // The stored strings sort in time order, so sorting the stored text puts later times after
        // earlier ones.
        assertTrue(LocalDateTimeConverter.toString(created).compareTo(LocalDateTimeConverter.toString(created.plusHours(2))) < 0);
        LocalDate day = new LocalDate(2026, 1, 9);
        assertEquals(day, LocalDateConverter.toLocalDate(LocalDateConverter.toString(day)));
        assertEquals(DataSource.HANDLE, DataSourceConverter.toDataSource(DataSourceConverter.toString(DataSource.HANDLE)));
        assertEquals(DeterminationMethod.PAW_TRACK, DeterminationMethodConverter.toDeterminationMethod(DeterminationMethodConverter.toString(DeterminationMethod.PAW_TRACK)));
        assertEquals(CharacterData.FLEDGLINGS, CharacterDataConverter.toCharacterData(CharacterDataConverter.toString(CharacterData.FLEDGLINGS)));
        // Null maps to null in both directions.
        assertNull(LocalDateTimeConverter.toString(null));
        assertNull(LocalDateTimeConverter.toLocalDateTime(null));
        assertNull(LocalDateConverter.toLocalDate(null));
        assertNull(DataSourceConverter.toDataSource(null));
        assertNull(DeterminationMethodConverter.toString(null));
        assertNull(CharacterDataConverter.toCharacterData(null));
    }

    @Test
    public void speciesAreFoundByRussianOrLatinName() throws Exception {
        storeSpecies();
        SpecieViewModel species = new SpecieViewModel(app);
        // One id is found by either name. The name stored for id 1 resolves like any other, and a
        // name not in the list gives null.
        assertEquals(Long.valueOf(20), species.findIdByName("Бурый медведь"));
        assertEquals(Long.valueOf(20), species.findIdByName("Ursus arctos"));
        assertEquals(Long.valueOf(1), species.findIdByName("Кто это?"));
        assertNull(species.findIdByName("Единорог"));
        assertEquals("Бурый медведь", species.findNameById(20L));
    }

    @Test
    public void verifiedFieldsNamesTheFirstMissingField() {
        // verifiedFields names only the first missing field, in the order species, longitude,
        // latitude, place, author, date. It returns null once all of them are set, and a new Entry
        // has none of them.
        Entry entry = new Entry();
        assertEquals("Не выбран вид", entry.verifiedFields());
        entry.setSpecieId(10L);
        assertEquals("Не выбрана долгота", entry.verifiedFields());
        entry.setLongitude(37.6);
        assertEquals("Не выбрана широта", entry.verifiedFields());
        entry.setLatitude(55.7);
        assertEquals("Нет описания места", entry.verifiedFields());
        entry.setPlaceDescription("лес");
        assertEquals("Нет автора", entry.verifiedFields());
        entry.setAuthor("Иванов");
        assertEquals("Не выбрана дата", entry.verifiedFields());
        entry.setDateOfObservation(LocalDate.now());
        assertNull(entry.verifiedFields());
    }
}
