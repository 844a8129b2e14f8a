/*
 * Stores `Entry` objects as rows of the SQLite table `entries`, reads them back, and builds list
 * views that join entries to `species`, all through Room on one `RoomDatabase`. Writes use three
 * reusable adapters built once in the constructor, each pairing a SQL string with a bind routine,
 * plus a shared table-wide DELETE, and each write runs in its own transaction on `__db`. Reads
 * take a pooled `RoomSQLiteQuery`, walk a cursor and convert column by column, turning SQL NULL
 * into Java null and stored text into enums and Joda dates through the converter classes. `getAll`
 * alone returns `LiveData` that re-queries when either table changes; every other read blocks
 * until its cursor is closed.
 */
package com.app.rusmammals.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.rusmammals.entities.CharacterDataConverter;
import com.app.rusmammals.entities.DataSourceConverter;
import com.app.rusmammals.entities.DeterminationMethodConverter;
import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.LocalDateConverter;
import com.app.rusmammals.entities.LocalDateTimeConverter;
import com.app.rusmammals.entities.SpecieEntry;
import com.app.rusmammals.entities.UploadStatusConverter;
import com.app.rusmammals.entities.enums.CharacterData;
import com.app.rusmammals.entities.enums.DataSource;
import com.app.rusmammals.entities.enums.DeterminationMethod;
import com.app.rusmammals.entities.enums.UploadStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Implements `EntryDao` over the single database passed to the constructor; the adapters and
 * shared statement are tied to that database for the life of the instance.
 */
public final class EntryDao_Impl implements EntryDao {
    /**
     * Database every method runs against; transactions, queries and the invalidation tracker that
     * drives `getAll` all go through it.
     */
    private final RoomDatabase __db;

    /**
     * Builds and runs the INSERT for one `Entry`; only `insert` uses it, because only that method
     * needs the new row id back.
     */
    private final EntityInsertionAdapter<Entry> __insertionAdapterOfEntry;

    /**
     * Deletes by `localId` alone and is shared by `delete` and `deleteEntries`, so both remove
     * rows purely by that key whatever the entity's other fields hold.
     */
    private final EntityDeletionOrUpdateAdapter<Entry> __deletionAdapterOfEntry;

    /**
     * Rewrites all 21 columns of the row whose `localId` matches the entity; only `update` uses
     * it.
     */
    private final EntityDeletionOrUpdateAdapter<Entry> __updateAdapterOfEntry;

    /**
     * Holds the table-wide DELETE; `acquire` hands out a compiled statement and `release` gives it
     * back so later `deleteAll` calls can reuse it instead of compiling again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * One converter object shared by the insert binder, the update binder and every read, because
     * upload status is converted through an instance while the other converters are called
     * statically. The strings it writes are what the literals 'IN_QUEUE' and 'NOT_UPLOADED' in the
     * pending and not-uploaded queries are compared against, so rows match those queries only when
     * its output is exactly that text.
     */
    private final UploadStatusConverter __uploadStatusConverter = new UploadStatusConverter();

    /**
     * Creates the adapters eagerly, but each one only holds SQL text and a binder at this point;
     * Room compiles the statement when it is first acquired, so building this DAO does no database
     * work.
     */
    public EntryDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Anonymous subclass supplies the SQL through `createQuery` and fills placeholders through
        // `bind`; `insertAndReturnId` calls `bind` for each entity it executes.
        this.__insertionAdapterOfEntry = new EntityInsertionAdapter<Entry>(__db) {
            @Override
            protected String createQuery() {
                // The 21 placeholders are filled by position in `bind` below, so the column list
                // here and bind indices 1 to 21 must stay in step; adding a column means editing
                // both and the update binder too. OR ABORT makes a constraint violation, such as a
                // duplicate key, abort this statement and surface as an exception from `insert`.
                return "INSERT OR ABORT INTO `entries` (`localId`,`id`,`latitude`,`longitude`,`accuracy`,`isLoaded`,`animalCount`,`comment`,`photos`,`sounds`,`dataSource`,`determinationMethod`,`characterData`,`dateOfObservation`,`placeDescription`,`author`,`specieId`,`created`,`clientUuid`,`uploadStatus`,`uploadError`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final Entry entity) {
                // Each nullable field follows one rule: a null getter result binds SQL NULL,
                // otherwise the value is bound with the matching SQLite type. A null local id is
                // still bound, as NULL, because the column stays in the INSERT list.
                if (entity.getLocalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.getLocalId());
                }
                if (entity.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, entity.getId());
                }
                // Coordinates are bound as doubles and come back as boxed `Double` in every
                // reader, so an entry saved without a position reads as null rather than 0.0,
                // which would be a real point on the map.
                if (entity.getLatitude() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindDouble(3, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindDouble(4, entity.getLongitude());
                }
                // `accuracy` goes in through `bindLong` and every reader takes it back with
                // `getInt` into an `Integer`, so it round-trips as long as it fits in an int.
                if (entity.getAccuracy() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, entity.getAccuracy());
                }
                // SQLite has no boolean type, so the flag becomes 1 for true, 0 for false and
                // stays null for null; every reader reverses this by treating any nonzero integer
                // as true.
                final Integer _tmp;
                if (entity.getLoaded() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.getLoaded() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                // `animalCount` is kept nullable end to end, so an unknown count stays distinct
                // from a count of 0.
                if (entity.getAnimalCount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, entity.getAnimalCount());
                }
                // Text fields such as comment, photos and sounds are stored exactly as the entity
                // returns them; nothing in this class splits, trims or re-encodes them.
                if (entity.getComment() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getComment());
                }
                if (entity.getPhotos() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getPhotos());
                }
                if (entity.getSounds() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getSounds());
                }
                // Enum fields pass through their converter first and the converter's string is
                // bound; NULL is written whenever the converter returns null, not only when the
                // field itself is null.
                final String _tmp_1 = DataSourceConverter.toString(entity.getDataSource());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                // Determination method uses the same converter-then-bind pattern; the text written
                // here is what `toDeterminationMethod` must parse back in the readers.
                final String _tmp_2 = DeterminationMethodConverter.toString(entity.getDeterminationMethod());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                // Character data follows the same pattern with `CharacterDataConverter`; its
                // stored string is the only form the table ever sees.
                final String _tmp_3 = CharacterDataConverter.toString(entity.getCharacterData());
                if (_tmp_3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_3);
                }
                // The observation date is a Joda `LocalDate` stored as the text
                // `LocalDateConverter` produces; `created` below is handled the same way. Because
                // dates are text, the `order by entries.created desc` in `getAll` compares
                // strings, so the converter's format decides that order.
                final String _tmp_4 = LocalDateConverter.toString(entity.getDateOfObservation());
                if (_tmp_4 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_4);
                }
                // Place description is stored as entered; `getPlaceDescriptions` later offers the
                // distinct non-null values.
                if (entity.getPlaceDescription() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.getPlaceDescription());
                }
                // This is the entry's own author, which `getAll` reads under the alias `creator`
                // and `getAuthors` lists.
                if (entity.getAuthor() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.getAuthor());
                }
                // `specieId` is the key `getAll` joins against `species.id`; an entry stored with
                // NULL here, or with an id no species row has, never appears in that list.
                if (entity.getSpecieId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, entity.getSpecieId());
                }
                // Creation time becomes text via `LocalDateTimeConverter`; it is selected by the
                // `SELECT *` readers but not by `getAll`, which only sorts on it.
                final String _tmp_5 = LocalDateTimeConverter.toString(entity.getCreated());
                if (_tmp_5 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_5);
                }
                // `clientUuid` is the value `getByClientUuid` looks up; storing NULL makes the row
                // unreachable through that method.
                if (entity.getClientUuid() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, entity.getClientUuid());
                }
                // Upload status is written through the shared instance converter; the resulting
                // string is what the pending and not-uploaded queries compare against.
                final String _tmp_6 = __uploadStatusConverter.toString(entity.getUploadStatus());
                if (_tmp_6 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_6);
                }
                // Upload error text is stored as given; null leaves the column NULL.
                if (entity.getUploadError() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, entity.getUploadError());
                }
            }
        };
        // Delete binder needs only the key, so the entity passed in may be a stale or partly
        // filled copy as long as its `localId` is right.
        this.__deletionAdapterOfEntry = new EntityDeletionOrUpdateAdapter<Entry>(__db) {
            @Override
            protected String createQuery() {
                // Matching uses `=`, so an entity with a null `localId` binds NULL and, since NULL
                // never equals anything in SQL, deletes no row.
                return "DELETE FROM `entries` WHERE `localId` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final Entry entity) {
                if (entity.getLocalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.getLocalId());
                }
            }
        };
        // Update binder repeats the insert binding for the SET list and adds the key once more for
        // the WHERE clause.
        this.__updateAdapterOfEntry = new EntityDeletionOrUpdateAdapter<Entry>(__db) {
            @Override
            protected String createQuery() {
                // Every column is rewritten, `localId` included with its own value, so null fields
                // on the passed entity overwrite stored values with NULL. OR ABORT turns a
                // constraint violation into an exception, and the 22nd placeholder is the WHERE
                // key.
                return "UPDATE OR ABORT `entries` SET `localId` = ?,`id` = ?,`latitude` = ?,`longitude` = ?,`accuracy` = ?,`isLoaded` = ?,`animalCount` = ?,`comment` = ?,`photos` = ?,`sounds` = ?,`dataSource` = ?,`determinationMethod` = ?,`characterData` = ?,`dateOfObservation` = ?,`placeDescription` = ?,`author` = ?,`specieId` = ?,`created` = ?,`clientUuid` = ?,`uploadStatus` = ?,`uploadError` = ? WHERE `localId` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final Entry entity) {
                // Indices 1 to 21 mirror the insertion binder exactly and must change together
                // with it when the schema changes.
                if (entity.getLocalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.getLocalId());
                }
                if (entity.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, entity.getId());
                }
                if (entity.getLatitude() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindDouble(3, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindDouble(4, entity.getLongitude());
                }
                if (entity.getAccuracy() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, entity.getAccuracy());
                }
                // Same 1/0/null boolean encoding as the insert binder, so an updated row reads
                // back identically to a freshly inserted one.
                final Integer _tmp;
                if (entity.getLoaded() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.getLoaded() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                if (entity.getAnimalCount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, entity.getAnimalCount());
                }
                if (entity.getComment() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getComment());
                }
                if (entity.getPhotos() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getPhotos());
                }
                if (entity.getSounds() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getSounds());
                }
                // Enum and date fields go through the same converters as in the insert binder, so
                // an update never changes how a value is spelled in the table.
                final String _tmp_1 = DataSourceConverter.toString(entity.getDataSource());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                final String _tmp_2 = DeterminationMethodConverter.toString(entity.getDeterminationMethod());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                final String _tmp_3 = CharacterDataConverter.toString(entity.getCharacterData());
                if (_tmp_3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_3);
                }
                final String _tmp_4 = LocalDateConverter.toString(entity.getDateOfObservation());
                if (_tmp_4 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_4);
                }
                if (entity.getPlaceDescription() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.getPlaceDescription());
                }
                if (entity.getAuthor() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.getAuthor());
                }
                if (entity.getSpecieId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, entity.getSpecieId());
                }
                final String _tmp_5 = LocalDateTimeConverter.toString(entity.getCreated());
                if (_tmp_5 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_5);
                }
                if (entity.getClientUuid() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, entity.getClientUuid());
                }
                // Updating is how an entry's upload status changes, and with it whether the
                // pending or not-uploaded queries pick the row up.
                final String _tmp_6 = __uploadStatusConverter.toString(entity.getUploadStatus());
                if (_tmp_6 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_6);
                }
                if (entity.getUploadError() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, entity.getUploadError());
                }
                // Index 22 fills the WHERE clause with the same `localId` bound at index 1, so the
                // matching row keeps its key. A null id matches no row and the update changes
                // nothing without any error.
                if (entity.getLocalId() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, entity.getLocalId());
                }
            }
        };
        // Parameterless statement; one compiled copy is reused across calls while it is not in use
        // elsewhere.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row of `entries` and touches no other table, so `species` rows
                // stay.
                final String _query = "delete from entries";
                return _query;
            }
        };
    }

    /**
     * Wraps the single insert in a transaction; when it ends, Room's invalidation tracker notices
     * the write and `getAll` observers get a fresh list.
     */
    @Override
    public Long insert(final Entry entry) {
        // Room's guard against running this blocking call inside a suspending transaction; it runs
        // before any work, so no transaction is left open if it throws.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid SQLite reports for the new row. On a conflict the adapter throws
            // instead, `setTransactionSuccessful` is skipped and the finally block rolls back.
            final Long _result = __insertionAdapterOfEntry.insertAndReturnId(entry);
            // Marks the commit; without this call `endTransaction` would roll the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Always runs, committing when marked successful and rolling back when an exception
            // skipped the mark.
            __db.endTransaction();
        }
    }

    /**
     * Removes at most the one row keyed by this entity's `localId`; the adapter's affected-row
     * count is not returned, so callers cannot tell a missing row from a deleted one.
     */
    @Override
    public void delete(final Entry entry) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds the key and executes the compiled DELETE once.
            __deletionAdapterOfEntry.handle(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * All rows are deleted in one transaction, so either every delete commits or, if one throws,
     * all are rolled back. An empty array runs an empty transaction and changes nothing.
     */
    @Override
    public void deleteEntries(final Entry... entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the same compiled DELETE once per array element in order; a duplicate element
            // simply finds no row the second time.
            __deletionAdapterOfEntry.handleMultiple(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes back every column of the row keyed by the entity's `localId` in one transaction; a
     * constraint conflict throws and the transaction rolls back.
     */
    @Override
    public void update(final Entry entry) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds all 22 placeholders and executes once; the number of rows changed, 0 or 1, is
            // discarded.
            __updateAdapterOfEntry.handle(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Borrows the shared statement before opening the transaction and hands it back in the outer
     * finally, so it is released whether the delete succeeds, fails, or the transaction calls
     * themselves throw.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // Executes the DELETE; the count of removed rows is not used.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Releasing lets the next `deleteAll` reuse this compiled statement instead of
            // compiling a new one.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns a `LiveData` that Room re-queries whenever `entries` or `species` is invalidated,
     * yielding entries joined with their species, newest `created` first. The query runs only
     * while the LiveData has active observers and on one of Room's executors, so calling this
     * method does no database work by itself.
     */
    @Override
    public LiveData<List<SpecieEntry>> getAll() {
        // The inner join drops entries whose `specieId` is NULL or names no species row. Both
        // tables have an `author` column, so the entry's one is aliased `creator` and the species
        // one sits at position 31; positions matter because the cursor indices below are fixed. In
        // SQLite NULL sorts lowest, so under `desc` entries without `created` come last.
        final String _sql = "select entries.id, entries.localId, entries.latitude, entries.longitude, entries.accuracy, entries.isLoaded, entries.uploadStatus, entries.animalCount, entries.comment, entries.photos, entries.sounds, entries.dataSource, entries.determinationMethod, entries.characterData, entries.dateOfObservation, entries.placeDescription, entries.author as creator, entries.specieId, species.ruName, species.latName, species.squad, species.family, species.genus, species.isEu, species.description, species.isAlien, species.nomen, species.epid, species.agricultural, species.rfStatus, species.descYear, species.author, entries.uploadError from entries inner join species on species.id = specieId order by entries.created desc";
        // No bind arguments; this one statement is kept for the whole life of the LiveData and
        // reused on every re-query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table names listed here are what the invalidation tracker watches; joining another
        // table without adding it here would leave the list stale when that table changes. `true`
        // runs each re-query inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"entries","species"}, true, new Callable<List<SpecieEntry>>() {
            @Override
            public List<SpecieEntry> call() throws Exception {
                // The transaction keeps the join read consistent and is marked successful only
                // after every row is converted.
                __db.beginTransaction();
                try {
                    // `false` asks for the cursor as returned instead of copying it into memory
                    // first; it stays open until the inner finally.
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        // Indices are fixed to SELECT-list positions rather than looked up by
                        // name: index 16 is the `creator` alias and 31 is `species.author`.
                        // Reordering the SELECT without renumbering would put values into the
                        // wrong fields.
                        final int _cursorIndexOfId = 0;
                        final int _cursorIndexOfLocalId = 1;
                        final int _cursorIndexOfLatitude = 2;
                        final int _cursorIndexOfLongitude = 3;
                        final int _cursorIndexOfAccuracy = 4;
                        final int _cursorIndexOfLoaded = 5;
                        final int _cursorIndexOfUploadStatus = 6;
                        final int _cursorIndexOfAnimalCount = 7;
                        final int _cursorIndexOfComment = 8;
                        final int _cursorIndexOfPhotos = 9;
                        final int _cursorIndexOfSounds = 10;
                        final int _cursorIndexOfDataSource = 11;
                        final int _cursorIndexOfDeterminationMethod = 12;
                        final int _cursorIndexOfCharacterData = 13;
                        final int _cursorIndexOfDateOfObservation = 14;
                        final int _cursorIndexOfPlaceDescription = 15;
                        final int _cursorIndexOfAuthor = 16;
                        final int _cursorIndexOfSpecieId = 17;
                        final int _cursorIndexOfRuName = 18;
                        final int _cursorIndexOfLatName = 19;
                        final int _cursorIndexOfSquad = 20;
                        final int _cursorIndexOfFamily = 21;
                        final int _cursorIndexOfGenus = 22;
                        final int _cursorIndexOfIsEu = 23;
                        final int _cursorIndexOfDescription = 24;
                        final int _cursorIndexOfIsAlien = 25;
                        final int _cursorIndexOfNomen = 26;
                        final int _cursorIndexOfEpid = 27;
                        final int _cursorIndexOfAgricultural = 28;
                        final int _cursorIndexOfRfStatus = 29;
                        final int _cursorIndexOfDescYear = 30;
                        final int _cursorIndexOfAuthor_1 = 31;
                        final int _cursorIndexOfUploadError = 32;
                        // Presized to the row count so the list does not regrow; an empty result
                        // gives an empty list, never null.
                        final List<SpecieEntry> _result = new ArrayList<SpecieEntry>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SpecieEntry _item;
                            final Long _tmpId;
                            // Each column is tested with `isNull` before reading, because getters
                            // such as `getLong` return a primitive and cannot report a NULL.
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                            }
                            final Long _tmpLocalId;
                            if (_cursor.isNull(_cursorIndexOfLocalId)) {
                                _tmpLocalId = null;
                            } else {
                                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                            }
                            final Double _tmpLatitude;
                            if (_cursor.isNull(_cursorIndexOfLatitude)) {
                                _tmpLatitude = null;
                            } else {
                                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                            }
                            final Double _tmpLongitude;
                            if (_cursor.isNull(_cursorIndexOfLongitude)) {
                                _tmpLongitude = null;
                            } else {
                                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                            }
                            final Integer _tmpAccuracy;
                            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                                _tmpAccuracy = null;
                            } else {
                                _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
                            }
                            final Boolean _tmpLoaded;
                            final Integer _tmp;
                            if (_cursor.isNull(_cursorIndexOfLoaded)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(_cursorIndexOfLoaded);
                            }
                            // Reverses the 1/0 encoding: NULL stays null, 0 is false and any other
                            // integer, for example 2, is true.
                            _tmpLoaded = _tmp == null ? null : _tmp != 0;
                            final UploadStatus _tmpUploadStatus;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfUploadStatus)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfUploadStatus);
                            }
                            // Upload status is decoded by the same converter instance that wrote
                            // it; it sits at index 6 because that is where the SELECT puts it.
                            _tmpUploadStatus = __uploadStatusConverter.toUploadStatus(_tmp_1);
                            final Integer _tmpAnimalCount;
                            if (_cursor.isNull(_cursorIndexOfAnimalCount)) {
                                _tmpAnimalCount = null;
                            } else {
                                _tmpAnimalCount = _cursor.getInt(_cursorIndexOfAnimalCount);
                            }
                            final String _tmpComment;
                            if (_cursor.isNull(_cursorIndexOfComment)) {
                                _tmpComment = null;
                            } else {
                                _tmpComment = _cursor.getString(_cursorIndexOfComment);
                            }
                            final String _tmpPhotos;
                            if (_cursor.isNull(_cursorIndexOfPhotos)) {
                                _tmpPhotos = null;
                            } else {
                                _tmpPhotos = _cursor.getString(_cursorIndexOfPhotos);
                            }
                            final String _tmpSounds;
                            if (_cursor.isNull(_cursorIndexOfSounds)) {
                                _tmpSounds = null;
                            } else {
                                _tmpSounds = _cursor.getString(_cursorIndexOfSounds);
                            }
                            final DataSource _tmpDataSource;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfDataSource)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfDataSource);
                            }
                            // Enum columns go to the static converters as raw strings, NULL passed
                            // as null; what an unrecognised string becomes is decided by the
                            // converter.
                            _tmpDataSource = DataSourceConverter.toDataSource(_tmp_2);
                            final DeterminationMethod _tmpDeterminationMethod;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfDeterminationMethod)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfDeterminationMethod);
                            }
                            _tmpDeterminationMethod = DeterminationMethodConverter.toDeterminationMethod(_tmp_3);
                            final CharacterData _tmpCharacterData;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfCharacterData)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfCharacterData);
                            }
                            _tmpCharacterData = CharacterDataConverter.toCharacterData(_tmp_4);
                            final LocalDate _tmpDateOfObservation;
                            final String _tmp_5;
                            if (_cursor.isNull(_cursorIndexOfDateOfObservation)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getString(_cursorIndexOfDateOfObservation);
                            }
                            // The observation date is parsed back from text by
                            // `LocalDateConverter`; a NULL column reaches the converter as null.
                            _tmpDateOfObservation = LocalDateConverter.toLocalDate(_tmp_5);
                            final String _tmpPlaceDescription;
                            if (_cursor.isNull(_cursorIndexOfPlaceDescription)) {
                                _tmpPlaceDescription = null;
                            } else {
                                _tmpPlaceDescription = _cursor.getString(_cursorIndexOfPlaceDescription);
                            }
                            final String _tmpAuthor;
                            if (_cursor.isNull(_cursorIndexOfAuthor)) {
                                _tmpAuthor = null;
                            } else {
                                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                            }
                            final Long _tmpSpecieId;
                            if (_cursor.isNull(_cursorIndexOfSpecieId)) {
                                _tmpSpecieId = null;
                            } else {
                                _tmpSpecieId = _cursor.getLong(_cursorIndexOfSpecieId);
                            }
                            // From here to index 31 the values come from the joined `species` row,
                            // not from `entries`.
                            final String _tmpRuName;
                            if (_cursor.isNull(_cursorIndexOfRuName)) {
                                _tmpRuName = null;
                            } else {
                                _tmpRuName = _cursor.getString(_cursorIndexOfRuName);
                            }
                            final String _tmpLatName;
                            if (_cursor.isNull(_cursorIndexOfLatName)) {
                                _tmpLatName = null;
                            } else {
                                _tmpLatName = _cursor.getString(_cursorIndexOfLatName);
                            }
                            final String _tmpSquad;
                            if (_cursor.isNull(_cursorIndexOfSquad)) {
                                _tmpSquad = null;
                            } else {
                                _tmpSquad = _cursor.getString(_cursorIndexOfSquad);
                            }
                            final String _tmpFamily;
                            if (_cursor.isNull(_cursorIndexOfFamily)) {
                                _tmpFamily = null;
                            } else {
                                _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
                            }
                            final String _tmpGenus;
                            if (_cursor.isNull(_cursorIndexOfGenus)) {
                                _tmpGenus = null;
                            } else {
                                _tmpGenus = _cursor.getString(_cursorIndexOfGenus);
                            }
                            final Boolean _tmpIsEu;
                            final Integer _tmp_6;
                            if (_cursor.isNull(_cursorIndexOfIsEu)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor.getInt(_cursorIndexOfIsEu);
                            }
                            // `isEu` uses the same integer-to-Boolean rule as the loaded flag, so
                            // only NULL yields null.
                            _tmpIsEu = _tmp_6 == null ? null : _tmp_6 != 0;
                            final String _tmpDescription;
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            }
                            final Boolean _tmpIsAlien;
                            final Integer _tmp_7;
                            if (_cursor.isNull(_cursorIndexOfIsAlien)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor.getInt(_cursorIndexOfIsAlien);
                            }
                            // `isAlien` is decoded the same way: 0 is false, any other stored
                            // integer is true.
                            _tmpIsAlien = _tmp_7 == null ? null : _tmp_7 != 0;
                            final String _tmpNomen;
                            if (_cursor.isNull(_cursorIndexOfNomen)) {
                                _tmpNomen = null;
                            } else {
                                _tmpNomen = _cursor.getString(_cursorIndexOfNomen);
                            }
                            final String _tmpEpid;
                            if (_cursor.isNull(_cursorIndexOfEpid)) {
                                _tmpEpid = null;
                            } else {
                                _tmpEpid = _cursor.getString(_cursorIndexOfEpid);
                            }
                            final String _tmpAgricultural;
                            if (_cursor.isNull(_cursorIndexOfAgricultural)) {
                                _tmpAgricultural = null;
                            } else {
                                _tmpAgricultural = _cursor.getString(_cursorIndexOfAgricultural);
                            }
                            final String _tmpRfStatus;
                            if (_cursor.isNull(_cursorIndexOfRfStatus)) {
                                _tmpRfStatus = null;
                            } else {
                                _tmpRfStatus = _cursor.getString(_cursorIndexOfRfStatus);
                            }
                            // `descYear` is read with `getShort` into a `Short`, so it is null
                            // whenever the species row has no value.
                            final Short _tmpDescYear;
                            if (_cursor.isNull(_cursorIndexOfDescYear)) {
                                _tmpDescYear = null;
                            } else {
                                _tmpDescYear = _cursor.getShort(_cursorIndexOfDescYear);
                            }
                            final String _tmpAuthor_1;
                            if (_cursor.isNull(_cursorIndexOfAuthor_1)) {
                                _tmpAuthor_1 = null;
                            } else {
                                _tmpAuthor_1 = _cursor.getString(_cursorIndexOfAuthor_1);
                            }
                            final String _tmpUploadError;
                            if (_cursor.isNull(_cursorIndexOfUploadError)) {
                                _tmpUploadError = null;
                            } else {
                                _tmpUploadError = _cursor.getString(_cursorIndexOfUploadError);
                            }
                            // Arguments follow the SELECT order, 33 values; `_tmpAuthor` is the
                            // entry's author read from `creator`, and `_tmpAuthor_1` is the
                            // species author.
                            _item = new SpecieEntry(_tmpId,_tmpLocalId,_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpLoaded,_tmpUploadStatus,_tmpAnimalCount,_tmpComment,_tmpPhotos,_tmpSounds,_tmpDataSource,_tmpDeterminationMethod,_tmpCharacterData,_tmpDateOfObservation,_tmpPlaceDescription,_tmpAuthor,_tmpSpecieId,_tmpRuName,_tmpLatName,_tmpSquad,_tmpFamily,_tmpGenus,_tmpIsEu,_tmpDescription,_tmpIsAlien,_tmpNomen,_tmpEpid,_tmpAgricultural,_tmpRfStatus,_tmpDescYear,_tmpAuthor_1,_tmpUploadError);
                            _result.add(_item);
                        }
                        // Only reads happened in this transaction, so marking it successful
                        // commits nothing; it lets `endTransaction` finish normally instead of
                        // rolling back.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed in the inner finally, before the transaction ends,
                        // so it is freed even when a conversion throws.
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The statement is released only when the callable itself is garbage collected,
            // because the LiveData may run the callable many times and each run needs the
            // statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the first row with this client UUID, or null when none matches. A null argument
     * binds SQL NULL, and since `clientUuid = NULL` is never true in SQL, the result is then
     * always null, even if rows with a NULL uuid exist.
     */
    @Override
    public Entry getByClientUuid(final String clientUuid) {
        final String _sql = "SELECT * FROM entries WHERE clientUuid = ? LIMIT 1";
        // Acquired from Room's pool with room for one argument and handed back in the finally
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (clientUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clientUuid);
        }
        // Runs on the calling thread and blocks until the row is read; Room refuses queries on the
        // main thread unless the database was built to allow it.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indices are looked up by name because `SELECT *` fixes no column order;
            // `getColumnIndexOrThrow` throws if the table lacks any of these columns.
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoaded");
            final int _cursorIndexOfAnimalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "animalCount");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
            final int _cursorIndexOfSounds = CursorUtil.getColumnIndexOrThrow(_cursor, "sounds");
            final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
            final int _cursorIndexOfDeterminationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "determinationMethod");
            final int _cursorIndexOfCharacterData = CursorUtil.getColumnIndexOrThrow(_cursor, "characterData");
            final int _cursorIndexOfDateOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfObservation");
            final int _cursorIndexOfPlaceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "placeDescription");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfSpecieId = CursorUtil.getColumnIndexOrThrow(_cursor, "specieId");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfClientUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "clientUuid");
            final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
            final int _cursorIndexOfUploadError = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadError");
            final Entry _result;
            // `LIMIT 1` with `moveToFirst` reads at most one row; with no ORDER BY, which row
            // comes back when several share the uuid is not fixed by the query.
            if(_cursor.moveToFirst()) {
                // Coordinates stay null when absent, as in the insert binder, instead of
                // collapsing to 0.0.
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final Integer _tmpAccuracy;
                if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                    _tmpAccuracy = null;
                } else {
                    _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
                }
                final Boolean _tmpLoaded;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfLoaded)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfLoaded);
                }
                // Any nonzero stored value reads as true; NULL stays null.
                _tmpLoaded = _tmp == null ? null : _tmp != 0;
                final Integer _tmpAnimalCount;
                if (_cursor.isNull(_cursorIndexOfAnimalCount)) {
                    _tmpAnimalCount = null;
                } else {
                    _tmpAnimalCount = _cursor.getInt(_cursorIndexOfAnimalCount);
                }
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final String _tmpPhotos;
                if (_cursor.isNull(_cursorIndexOfPhotos)) {
                    _tmpPhotos = null;
                } else {
                    _tmpPhotos = _cursor.getString(_cursorIndexOfPhotos);
                }
                final String _tmpSounds;
                if (_cursor.isNull(_cursorIndexOfSounds)) {
                    _tmpSounds = null;
                } else {
                    _tmpSounds = _cursor.getString(_cursorIndexOfSounds);
                }
                final DataSource _tmpDataSource;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDataSource)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDataSource);
                }
                // The enum columns are decoded with the same static converters the binders used to
                // encode them.
                _tmpDataSource = DataSourceConverter.toDataSource(_tmp_1);
                final DeterminationMethod _tmpDeterminationMethod;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDeterminationMethod)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfDeterminationMethod);
                }
                _tmpDeterminationMethod = DeterminationMethodConverter.toDeterminationMethod(_tmp_2);
                final CharacterData _tmpCharacterData;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCharacterData)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCharacterData);
                }
                _tmpCharacterData = CharacterDataConverter.toCharacterData(_tmp_3);
                final LocalDate _tmpDateOfObservation;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDateOfObservation)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfDateOfObservation);
                }
                // The stored date text goes back through `LocalDateConverter`, the inverse of what
                // the binders wrote.
                _tmpDateOfObservation = LocalDateConverter.toLocalDate(_tmp_4);
                final String _tmpPlaceDescription;
                if (_cursor.isNull(_cursorIndexOfPlaceDescription)) {
                    _tmpPlaceDescription = null;
                } else {
                    _tmpPlaceDescription = _cursor.getString(_cursorIndexOfPlaceDescription);
                }
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                final Long _tmpSpecieId;
                if (_cursor.isNull(_cursorIndexOfSpecieId)) {
                    _tmpSpecieId = null;
                } else {
                    _tmpSpecieId = _cursor.getLong(_cursorIndexOfSpecieId);
                }
                final LocalDateTime _tmpCreated;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfCreated);
                }
                // Creation time is parsed from text here; unlike `getAll`, the `SELECT *` readers
                // carry it into the returned `Entry`.
                _tmpCreated = LocalDateTimeConverter.toLocalDateTime(_tmp_5);
                // The constructor takes the 16 descriptive fields; key, server id, uuid, status
                // and error are set afterwards through setters, so whatever the constructor
                // assigned to those five is replaced by the stored values.
                _result = new Entry(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpLoaded,_tmpAnimalCount,_tmpComment,_tmpPhotos,_tmpSounds,_tmpDataSource,_tmpDeterminationMethod,_tmpCharacterData,_tmpDateOfObservation,_tmpPlaceDescription,_tmpAuthor,_tmpSpecieId,_tmpCreated);
                final Long _tmpLocalId;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpLocalId = null;
                } else {
                    _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                }
                // Key restored from the row, so passing this object to `update` or `delete`
                // targets the same row.
                _result.setLocalId(_tmpLocalId);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                // `id` is kept separate from `localId` and may be NULL in the table, in which case
                // it stays null here.
                _result.setId(_tmpId);
                final String _tmpClientUuid;
                if (_cursor.isNull(_cursorIndexOfClientUuid)) {
                    _tmpClientUuid = null;
                } else {
                    _tmpClientUuid = _cursor.getString(_cursorIndexOfClientUuid);
                }
                _result.setClientUuid(_tmpClientUuid);
                final UploadStatus _tmpUploadStatus;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUploadStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfUploadStatus);
                }
                // The stored status string is converted back by the same converter instance that
                // wrote it.
                _tmpUploadStatus = __uploadStatusConverter.toUploadStatus(_tmp_6);
                _result.setUploadStatus(_tmpUploadStatus);
                final String _tmpUploadError;
                if (_cursor.isNull(_cursorIndexOfUploadError)) {
                    _tmpUploadError = null;
                } else {
                    _tmpUploadError = _cursor.getString(_cursorIndexOfUploadError);
                }
                _result.setUploadError(_tmpUploadError);
            } else {
                // No matching row gives null, not an exception.
                _result = null;
            }
            return _result;
        } finally {
            // Cursor and pooled statement are both released on every path, including when a
            // conversion throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same lookup and mapping as `getByClientUuid`, keyed by the primitive `localId`, so the
     * argument can never be null; an unknown id returns null.
     */
    @Override
    public Entry getByLocalId(final long localId) {
        final String _sql = "SELECT * FROM entries WHERE localId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A primitive id is bound directly, with no NULL branch needed.
        _statement.bindLong(_argIndex, localId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Name lookups as in the uuid query; a renamed column fails here with an exception
            // before any row is read.
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoaded");
            final int _cursorIndexOfAnimalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "animalCount");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
            final int _cursorIndexOfSounds = CursorUtil.getColumnIndexOrThrow(_cursor, "sounds");
            final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
            final int _cursorIndexOfDeterminationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "determinationMethod");
            final int _cursorIndexOfCharacterData = CursorUtil.getColumnIndexOrThrow(_cursor, "characterData");
            final int _cursorIndexOfDateOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfObservation");
            final int _cursorIndexOfPlaceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "placeDescription");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfSpecieId = CursorUtil.getColumnIndexOrThrow(_cursor, "specieId");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfClientUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "clientUuid");
            final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
            final int _cursorIndexOfUploadError = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadError");
            final Entry _result;
            // At most one row exists for a given `localId` under `LIMIT 1`; an empty cursor skips
            // straight to the null result.
            if(_cursor.moveToFirst()) {
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final Integer _tmpAccuracy;
                if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                    _tmpAccuracy = null;
                } else {
                    _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
                }
                final Boolean _tmpLoaded;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfLoaded)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfLoaded);
                }
                // Boolean decoding identical to the other readers, so a round trip through insert
                // and this query gives back the same flag.
                _tmpLoaded = _tmp == null ? null : _tmp != 0;
                final Integer _tmpAnimalCount;
                if (_cursor.isNull(_cursorIndexOfAnimalCount)) {
                    _tmpAnimalCount = null;
                } else {
                    _tmpAnimalCount = _cursor.getInt(_cursorIndexOfAnimalCount);
                }
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final String _tmpPhotos;
                if (_cursor.isNull(_cursorIndexOfPhotos)) {
                    _tmpPhotos = null;
                } else {
                    _tmpPhotos = _cursor.getString(_cursorIndexOfPhotos);
                }
                final String _tmpSounds;
                if (_cursor.isNull(_cursorIndexOfSounds)) {
                    _tmpSounds = null;
                } else {
                    _tmpSounds = _cursor.getString(_cursorIndexOfSounds);
                }
                final DataSource _tmpDataSource;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDataSource)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDataSource);
                }
                // Enum decoding for source, method and character data repeats the uuid query
                // exactly.
                _tmpDataSource = DataSourceConverter.toDataSource(_tmp_1);
                final DeterminationMethod _tmpDeterminationMethod;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDeterminationMethod)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfDeterminationMethod);
                }
                _tmpDeterminationMethod = DeterminationMethodConverter.toDeterminationMethod(_tmp_2);
                final CharacterData _tmpCharacterData;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCharacterData)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCharacterData);
                }
                _tmpCharacterData = CharacterDataConverter.toCharacterData(_tmp_3);
                final LocalDate _tmpDateOfObservation;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDateOfObservation)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfDateOfObservation);
                }
                _tmpDateOfObservation = LocalDateConverter.toLocalDate(_tmp_4);
                final String _tmpPlaceDescription;
                if (_cursor.isNull(_cursorIndexOfPlaceDescription)) {
                    _tmpPlaceDescription = null;
                } else {
                    _tmpPlaceDescription = _cursor.getString(_cursorIndexOfPlaceDescription);
                }
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                final Long _tmpSpecieId;
                if (_cursor.isNull(_cursorIndexOfSpecieId)) {
                    _tmpSpecieId = null;
                } else {
                    _tmpSpecieId = _cursor.getLong(_cursorIndexOfSpecieId);
                }
                final LocalDateTime _tmpCreated;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfCreated);
                }
                // Creation time parsed from its stored text form.
                _tmpCreated = LocalDateTimeConverter.toLocalDateTime(_tmp_5);
                // Descriptive fields go through the constructor, then the five remaining fields
                // are overwritten through setters, in the same order as the other `Entry` readers.
                _result = new Entry(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpLoaded,_tmpAnimalCount,_tmpComment,_tmpPhotos,_tmpSounds,_tmpDataSource,_tmpDeterminationMethod,_tmpCharacterData,_tmpDateOfObservation,_tmpPlaceDescription,_tmpAuthor,_tmpSpecieId,_tmpCreated);
                final Long _tmpLocalId;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpLocalId = null;
                } else {
                    _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                }
                _result.setLocalId(_tmpLocalId);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpClientUuid;
                if (_cursor.isNull(_cursorIndexOfClientUuid)) {
                    _tmpClientUuid = null;
                } else {
                    _tmpClientUuid = _cursor.getString(_cursorIndexOfClientUuid);
                }
                _result.setClientUuid(_tmpClientUuid);
                final UploadStatus _tmpUploadStatus;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUploadStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfUploadStatus);
                }
                // The stored status string is decoded with the shared converter instance.
                _tmpUploadStatus = __uploadStatusConverter.toUploadStatus(_tmp_6);
                _result.setUploadStatus(_tmpUploadStatus);
                final String _tmpUploadError;
                if (_cursor.isNull(_cursorIndexOfUploadError)) {
                    _tmpUploadError = null;
                } else {
                    _tmpUploadError = _cursor.getString(_cursorIndexOfUploadError);
                }
                _result.setUploadError(_tmpUploadError);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both cursor and pooled statement are released on success, on a null result and on
            // any exception.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns each non-null place description once, from the entries table only; SQL filters out
     * NULLs before the list is built.
     */
    @Override
    public List<String> getPlaceDescriptions() {
        final String _sql = "select distinct placeDescription from entries where placeDescription is not null order by id";
        // No bind arguments; the statement comes from Room's pool and goes back in the finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Presized to the row count; an empty table or one with only NULL descriptions gives
            // an empty list.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    // The query has a single column, so index 0 is read directly instead of by
                    // name.
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists each non-null author stored on entries once; species authors are not included, since
     * only the `entries` table is queried.
     */
    @Override
    public List<String> getAuthors() {
        final String _sql = "select distinct author from entries where author is not null order by id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // One string per distinct author; an empty list when no entry has an author.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads every entry whose stored status string is exactly 'IN_QUEUE'; no ORDER BY is given, so
     * rows arrive in whatever order SQLite scans them, and an empty queue gives an empty list.
     */
    @Override
    public List<Entry> getPendingUpload() {
        // The status literal is compared as text, so it matches only rows whose converter output
        // was exactly this string.
        final String _sql = "SELECT * FROM entries WHERE uploadStatus = 'IN_QUEUE'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Name lookups as in the single-row readers; the same column set is read for every row
            // in the loop.
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoaded");
            final int _cursorIndexOfAnimalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "animalCount");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
            final int _cursorIndexOfSounds = CursorUtil.getColumnIndexOrThrow(_cursor, "sounds");
            final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
            final int _cursorIndexOfDeterminationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "determinationMethod");
            final int _cursorIndexOfCharacterData = CursorUtil.getColumnIndexOrThrow(_cursor, "characterData");
            final int _cursorIndexOfDateOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfObservation");
            final int _cursorIndexOfPlaceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "placeDescription");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfSpecieId = CursorUtil.getColumnIndexOrThrow(_cursor, "specieId");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfClientUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "clientUuid");
            final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
            final int _cursorIndexOfUploadError = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadError");
            // Presized to the number of queued rows.
            final List<Entry> _result = new ArrayList<Entry>(_cursor.getCount());
            // Each row becomes a fresh `Entry`; nothing is shared between iterations.
            while(_cursor.moveToNext()) {
                final Entry _item;
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final Integer _tmpAccuracy;
                if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                    _tmpAccuracy = null;
                } else {
                    _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
                }
                final Boolean _tmpLoaded;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfLoaded)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfLoaded);
                }
                // Same nonzero-is-true rule as every other reader.
                _tmpLoaded = _tmp == null ? null : _tmp != 0;
                final Integer _tmpAnimalCount;
                if (_cursor.isNull(_cursorIndexOfAnimalCount)) {
                    _tmpAnimalCount = null;
                } else {
                    _tmpAnimalCount = _cursor.getInt(_cursorIndexOfAnimalCount);
                }
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final String _tmpPhotos;
                if (_cursor.isNull(_cursorIndexOfPhotos)) {
                    _tmpPhotos = null;
                } else {
                    _tmpPhotos = _cursor.getString(_cursorIndexOfPhotos);
                }
                final String _tmpSounds;
                if (_cursor.isNull(_cursorIndexOfSounds)) {
                    _tmpSounds = null;
                } else {
                    _tmpSounds = _cursor.getString(_cursorIndexOfSounds);
                }
                final DataSource _tmpDataSource;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDataSource)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDataSource);
                }
                // The enum columns are converted from their stored strings exactly as in the
                // single-row lookups.
                _tmpDataSource = DataSourceConverter.toDataSource(_tmp_1);
                final DeterminationMethod _tmpDeterminationMethod;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDeterminationMethod)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfDeterminationMethod);
                }
                _tmpDeterminationMethod = DeterminationMethodConverter.toDeterminationMethod(_tmp_2);
                final CharacterData _tmpCharacterData;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCharacterData)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCharacterData);
                }
                _tmpCharacterData = CharacterDataConverter.toCharacterData(_tmp_3);
                final LocalDate _tmpDateOfObservation;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDateOfObservation)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfDateOfObservation);
                }
                _tmpDateOfObservation = LocalDateConverter.toLocalDate(_tmp_4);
                final String _tmpPlaceDescription;
                if (_cursor.isNull(_cursorIndexOfPlaceDescription)) {
                    _tmpPlaceDescription = null;
                } else {
                    _tmpPlaceDescription = _cursor.getString(_cursorIndexOfPlaceDescription);
                }
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                final Long _tmpSpecieId;
                if (_cursor.isNull(_cursorIndexOfSpecieId)) {
                    _tmpSpecieId = null;
                } else {
                    _tmpSpecieId = _cursor.getLong(_cursorIndexOfSpecieId);
                }
                final LocalDateTime _tmpCreated;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfCreated);
                }
                _tmpCreated = LocalDateTimeConverter.toLocalDateTime(_tmp_5);
                // Built through the constructor and then completed with setters for key, id, uuid,
                // status and error, as in `getByClientUuid`.
                _item = new Entry(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpLoaded,_tmpAnimalCount,_tmpComment,_tmpPhotos,_tmpSounds,_tmpDataSource,_tmpDeterminationMethod,_tmpCharacterData,_tmpDateOfObservation,_tmpPlaceDescription,_tmpAuthor,_tmpSpecieId,_tmpCreated);
                final Long _tmpLocalId;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpLocalId = null;
                } else {
                    _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                }
                _item.setLocalId(_tmpLocalId);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpClientUuid;
                if (_cursor.isNull(_cursorIndexOfClientUuid)) {
                    _tmpClientUuid = null;
                } else {
                    _tmpClientUuid = _cursor.getString(_cursorIndexOfClientUuid);
                }
                _item.setClientUuid(_tmpClientUuid);
                final UploadStatus _tmpUploadStatus;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUploadStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfUploadStatus);
                }
                _tmpUploadStatus = __uploadStatusConverter.toUploadStatus(_tmp_6);
                // The status set here will be 'IN_QUEUE' in its decoded form, since only such rows
                // were selected.
                _item.setUploadStatus(_tmpUploadStatus);
                final String _tmpUploadError;
                if (_cursor.isNull(_cursorIndexOfUploadError)) {
                    _tmpUploadError = null;
                } else {
                    _tmpUploadError = _cursor.getString(_cursorIndexOfUploadError);
                }
                _item.setUploadError(_tmpUploadError);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows whose status text is 'NOT_UPLOADED' without loading them; it selects the same
     * rows as `getNotUploadedEntries`, though a write between the two calls can make the results
     * disagree.
     */
    @Override
    public int getNotUploadedCount() {
        final String _sql = "SELECT COUNT(*) FROM entries WHERE uploadStatus = 'NOT_UPLOADED'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields one row, so the 0 fallback only covers a cursor that has
            // none.
            if(_cursor.moveToFirst()) {
                // The count is read as an int from the only column.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads every entry whose stored status text is exactly 'NOT_UPLOADED', in unspecified order;
     * an empty list when none match.
     */
    @Override
    public List<Entry> getNotUploadedEntries() {
        // Same filter as `getNotUploadedCount`, so the list size equals that count when nothing
        // writes in between.
        final String _sql = "SELECT * FROM entries WHERE uploadStatus = 'NOT_UPLOADED'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoaded");
            final int _cursorIndexOfAnimalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "animalCount");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
            final int _cursorIndexOfSounds = CursorUtil.getColumnIndexOrThrow(_cursor, "sounds");
            final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
            final int _cursorIndexOfDeterminationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "determinationMethod");
            final int _cursorIndexOfCharacterData = CursorUtil.getColumnIndexOrThrow(_cursor, "characterData");
            final int _cursorIndexOfDateOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfObservation");
            final int _cursorIndexOfPlaceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "placeDescription");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfSpecieId = CursorUtil.getColumnIndexOrThrow(_cursor, "specieId");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfClientUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "clientUuid");
            final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
            final int _cursorIndexOfUploadError = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadError");
            // Presized to the matching row count.
            final List<Entry> _result = new ArrayList<Entry>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Entry _item;
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final Integer _tmpAccuracy;
                if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                    _tmpAccuracy = null;
                } else {
                    _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
                }
                final Boolean _tmpLoaded;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfLoaded)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfLoaded);
                }
                // Flag decoding as elsewhere: NULL stays null, 0 is false, any other value is
                // true.
                _tmpLoaded = _tmp == null ? null : _tmp != 0;
                final Integer _tmpAnimalCount;
                if (_cursor.isNull(_cursorIndexOfAnimalCount)) {
                    _tmpAnimalCount = null;
                } else {
                    _tmpAnimalCount = _cursor.getInt(_cursorIndexOfAnimalCount);
                }
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                final String _tmpPhotos;
                if (_cursor.isNull(_cursorIndexOfPhotos)) {
                    _tmpPhotos = null;
                } else {
                    _tmpPhotos = _cursor.getString(_cursorIndexOfPhotos);
                }
                final String _tmpSounds;
                if (_cursor.isNull(_cursorIndexOfSounds)) {
                    _tmpSounds = null;
                } else {
                    _tmpSounds = _cursor.getString(_cursorIndexOfSounds);
                }
                final DataSource _tmpDataSource;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDataSource)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDataSource);
                }
                _tmpDataSource = DataSourceConverter.toDataSource(_tmp_1);
                final DeterminationMethod _tmpDeterminationMethod;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDeterminationMethod)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfDeterminationMethod);
                }
                _tmpDeterminationMethod = DeterminationMethodConverter.toDeterminationMethod(_tmp_2);
                final CharacterData _tmpCharacterData;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCharacterData)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCharacterData);
                }
                _tmpCharacterData = CharacterDataConverter.toCharacterData(_tmp_3);
                final LocalDate _tmpDateOfObservation;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDateOfObservation)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfDateOfObservation);
                }
                _tmpDateOfObservation = LocalDateConverter.toLocalDate(_tmp_4);
                final String _tmpPlaceDescription;
                if (_cursor.isNull(_cursorIndexOfPlaceDescription)) {
                    _tmpPlaceDescription = null;
                } else {
                    _tmpPlaceDescription = _cursor.getString(_cursorIndexOfPlaceDescription);
                }
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                final Long _tmpSpecieId;
                if (_cursor.isNull(_cursorIndexOfSpecieId)) {
                    _tmpSpecieId = null;
                } else {
                    _tmpSpecieId = _cursor.getLong(_cursorIndexOfSpecieId);
                }
                final LocalDateTime _tmpCreated;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfCreated);
                }
                _tmpCreated = LocalDateTimeConverter.toLocalDateTime(_tmp_5);
                // Constructor plus setters, matching the other `Entry` readers field for field.
                _item = new Entry(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpLoaded,_tmpAnimalCount,_tmpComment,_tmpPhotos,_tmpSounds,_tmpDataSource,_tmpDeterminationMethod,_tmpCharacterData,_tmpDateOfObservation,_tmpPlaceDescription,_tmpAuthor,_tmpSpecieId,_tmpCreated);
                final Long _tmpLocalId;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpLocalId = null;
                } else {
                    _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                }
                _item.setLocalId(_tmpLocalId);
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpClientUuid;
                if (_cursor.isNull(_cursorIndexOfClientUuid)) {
                    _tmpClientUuid = null;
                } else {
                    _tmpClientUuid = _cursor.getString(_cursorIndexOfClientUuid);
                }
                _item.setClientUuid(_tmpClientUuid);
                final UploadStatus _tmpUploadStatus;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUploadStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfUploadStatus);
                }
                // Decodes the status; for these rows it corresponds to the 'NOT_UPLOADED' text the
                // query filtered on.
                _tmpUploadStatus = __uploadStatusConverter.toUploadStatus(_tmp_6);
                _item.setUploadStatus(_tmpUploadStatus);
                final String _tmpUploadError;
                if (_cursor.isNull(_cursorIndexOfUploadError)) {
                    _tmpUploadError = null;
                } else {
                    _tmpUploadError = _cursor.getString(_cursorIndexOfUploadError);
                }
                _item.setUploadError(_tmpUploadError);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking counterpart of `getAll`: every entry with no join and no ordering, read inside a
     * transaction and returned as `Entry` objects, including `created` and `clientUuid`, which the
     * joined view omits.
     */
    @Override
    public List<Entry> getAllSync() {
        final String _sql = "select * from entries";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The transaction is opened before the query so the whole read sees one consistent state
        // of the table.
        __db.beginTransaction();
        try {
            // The cursor is not copied first and stays open until the inner finally.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
                final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoaded");
                final int _cursorIndexOfAnimalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "animalCount");
                final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
                final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
                final int _cursorIndexOfSounds = CursorUtil.getColumnIndexOrThrow(_cursor, "sounds");
                final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
                final int _cursorIndexOfDeterminationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "determinationMethod");
                final int _cursorIndexOfCharacterData = CursorUtil.getColumnIndexOrThrow(_cursor, "characterData");
                final int _cursorIndexOfDateOfObservation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfObservation");
                final int _cursorIndexOfPlaceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "placeDescription");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                final int _cursorIndexOfSpecieId = CursorUtil.getColumnIndexOrThrow(_cursor, "specieId");
                final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                final int _cursorIndexOfClientUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "clientUuid");
                final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
                final int _cursorIndexOfUploadError = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadError");
                // Presized to the total row count; an empty table gives an empty list.
                final List<Entry> _result = new ArrayList<Entry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Entry _item;
                    final Double _tmpLatitude;
                    if (_cursor.isNull(_cursorIndexOfLatitude)) {
                        _tmpLatitude = null;
                    } else {
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    }
                    final Double _tmpLongitude;
                    if (_cursor.isNull(_cursorIndexOfLongitude)) {
                        _tmpLongitude = null;
                    } else {
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    }
                    final Integer _tmpAccuracy;
                    if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                        _tmpAccuracy = null;
                    } else {
                        _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
                    }
                    final Boolean _tmpLoaded;
                    final Integer _tmp;
                    if (_cursor.isNull(_cursorIndexOfLoaded)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfLoaded);
                    }
                    // Integer-to-Boolean decoding identical to the other readers.
                    _tmpLoaded = _tmp == null ? null : _tmp != 0;
                    final Integer _tmpAnimalCount;
                    if (_cursor.isNull(_cursorIndexOfAnimalCount)) {
                        _tmpAnimalCount = null;
                    } else {
                        _tmpAnimalCount = _cursor.getInt(_cursorIndexOfAnimalCount);
                    }
                    final String _tmpComment;
                    if (_cursor.isNull(_cursorIndexOfComment)) {
                        _tmpComment = null;
                    } else {
                        _tmpComment = _cursor.getString(_cursorIndexOfComment);
                    }
                    final String _tmpPhotos;
                    if (_cursor.isNull(_cursorIndexOfPhotos)) {
                        _tmpPhotos = null;
                    } else {
                        _tmpPhotos = _cursor.getString(_cursorIndexOfPhotos);
                    }
                    final String _tmpSounds;
                    if (_cursor.isNull(_cursorIndexOfSounds)) {
                        _tmpSounds = null;
                    } else {
                        _tmpSounds = _cursor.getString(_cursorIndexOfSounds);
                    }
                    final DataSource _tmpDataSource;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfDataSource)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfDataSource);
                    }
                    _tmpDataSource = DataSourceConverter.toDataSource(_tmp_1);
                    final DeterminationMethod _tmpDeterminationMethod;
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfDeterminationMethod)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfDeterminationMethod);
                    }
                    _tmpDeterminationMethod = DeterminationMethodConverter.toDeterminationMethod(_tmp_2);
                    final CharacterData _tmpCharacterData;
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfCharacterData)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfCharacterData);
                    }
                    _tmpCharacterData = CharacterDataConverter.toCharacterData(_tmp_3);
                    final LocalDate _tmpDateOfObservation;
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfDateOfObservation)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfDateOfObservation);
                    }
                    _tmpDateOfObservation = LocalDateConverter.toLocalDate(_tmp_4);
                    final String _tmpPlaceDescription;
                    if (_cursor.isNull(_cursorIndexOfPlaceDescription)) {
                        _tmpPlaceDescription = null;
                    } else {
                        _tmpPlaceDescription = _cursor.getString(_cursorIndexOfPlaceDescription);
                    }
                    final String _tmpAuthor;
                    if (_cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                    } else {
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                    }
                    final Long _tmpSpecieId;
                    if (_cursor.isNull(_cursorIndexOfSpecieId)) {
                        _tmpSpecieId = null;
                    } else {
                        _tmpSpecieId = _cursor.getLong(_cursorIndexOfSpecieId);
                    }
                    final LocalDateTime _tmpCreated;
                    final String _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfCreated)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _cursor.getString(_cursorIndexOfCreated);
                    }
                    _tmpCreated = LocalDateTimeConverter.toLocalDateTime(_tmp_5);
                    // Entity built the same way as in the other `SELECT *` readers, constructor
                    // first and the remaining five fields through setters.
                    _item = new Entry(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpLoaded,_tmpAnimalCount,_tmpComment,_tmpPhotos,_tmpSounds,_tmpDataSource,_tmpDeterminationMethod,_tmpCharacterData,_tmpDateOfObservation,_tmpPlaceDescription,_tmpAuthor,_tmpSpecieId,_tmpCreated);
                    final Long _tmpLocalId;
                    if (_cursor.isNull(_cursorIndexOfLocalId)) {
                        _tmpLocalId = null;
                    } else {
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                    }
                    _item.setLocalId(_tmpLocalId);
                    final Long _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    _item.setId(_tmpId);
                    final String _tmpClientUuid;
                    if (_cursor.isNull(_cursorIndexOfClientUuid)) {
                        _tmpClientUuid = null;
                    } else {
                        _tmpClientUuid = _cursor.getString(_cursorIndexOfClientUuid);
                    }
                    _item.setClientUuid(_tmpClientUuid);
                    final UploadStatus _tmpUploadStatus;
                    final String _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfUploadStatus)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getString(_cursorIndexOfUploadStatus);
                    }
                    _tmpUploadStatus = __uploadStatusConverter.toUploadStatus(_tmp_6);
                    _item.setUploadStatus(_tmpUploadStatus);
                    final String _tmpUploadError;
                    if (_cursor.isNull(_cursorIndexOfUploadError)) {
                        _tmpUploadError = null;
                    } else {
                        _tmpUploadError = _cursor.getString(_cursorIndexOfUploadError);
                    }
                    _item.setUploadError(_tmpUploadError);
                    _result.add(_item);
                }
                // Nothing was written, so this mark only lets the transaction end normally instead
                // of rolling back.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // The pooled statement is released inside the transaction, just after the cursor
                // closes.
                _statement.release();
            }
        } finally {
            // Ends the read transaction on every path, including after a conversion error.
            __db.endTransaction();
        }
    }

    /**
     * Empty list: this DAO expects no type-converter instances supplied to the database from
     * outside, since it creates `UploadStatusConverter` itself and calls the other converters
     * statically.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
