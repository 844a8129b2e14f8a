package com.app.rusmammals.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.SpecieEntry;

import java.util.List;

/**
 * Access to the entries table. The database hands out the project's own EntryDao_Impl.
 */
@Dao
public interface EntryDao {
    @Insert
    Long insert(Entry entry);

    @Delete
    void delete(Entry entry);

    @Delete
    void deleteEntries(Entry... entries);

    @Update
    void update(Entry entry);

    @Query("delete from entries")
    void deleteAll();

    @Query("select entries.id, entries.localId, entries.latitude, entries.longitude, entries.accuracy, entries.isLoaded, entries.uploadStatus, entries.animalCount, entries.comment, entries.photos, entries.sounds, entries.dataSource, entries.determinationMethod, entries.characterData, entries.dateOfObservation, entries.placeDescription, entries.author as creator, entries.specieId, species.ruName, species.latName, species.squad, species.family, species.genus, species.isEu, species.description, species.isAlien, species.nomen, species.epid, species.agricultural, species.rfStatus, species.descYear, species.author, entries.uploadError from entries inner join species on species.id = specieId order by entries.created desc")
    LiveData<List<SpecieEntry>> getAll();

    @Query("SELECT * FROM entries WHERE clientUuid = :clientUuid LIMIT 1")
    Entry getByClientUuid(String clientUuid);

    @Query("SELECT * FROM entries WHERE localId = :localId LIMIT 1")
    Entry getByLocalId(long localId);

    @Query("select distinct placeDescription from entries where placeDescription is not null order by id")
    List<String> getPlaceDescriptions();

    @Query("select distinct author from entries where author is not null order by id")
    List<String> getAuthors();

    @Query("SELECT * FROM entries WHERE uploadStatus = 'IN_QUEUE'")
    List<Entry> getPendingUpload();

    @Query("SELECT COUNT(*) FROM entries WHERE uploadStatus = 'NOT_UPLOADED'")
    int getNotUploadedCount();

    @Query("SELECT * FROM entries WHERE uploadStatus = 'NOT_UPLOADED'")
    List<Entry> getNotUploadedEntries();

    @Transaction
    @Query("select * from entries")
    List<Entry> getAllSync();
}
