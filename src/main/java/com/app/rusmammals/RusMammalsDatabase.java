/*
 * Defines the app's Room database: six entity tables, a schema at version 7, and one shared
 * instance that hands out the DAOs. getInstance builds the database once and registers six
 * migrations, each raising the schema by one version. On open, Room upgrades an installed database
 * at any version from 1 to 6 step by step to 7. Callers get DAOs from the returned instance. The
 * migrations run only when Room opens an older file.
 */
package com.app.rusmammals;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.app.rusmammals.daos.EntryDao;
import com.app.rusmammals.daos.MyObjectDao;
import com.app.rusmammals.daos.SpecieDao;
import com.app.rusmammals.daos.SyncQueueDao;
import com.app.rusmammals.daos.TokenDao;
import com.app.rusmammals.daos.UploadedPhotoDao;
import com.app.rusmammals.entities.Entry;
import com.app.rusmammals.entities.MyObject;
import com.app.rusmammals.entities.Specie;
import com.app.rusmammals.entities.SyncQueueItem;
import com.app.rusmammals.entities.Token;
import com.app.rusmammals.entities.UploadedPhoto;

/**
 * The version here must equal the end version of the last registered migration. Raising it means
 * adding a Migration from the old number and registering it in getInstance, otherwise Room cannot
 * open existing installs.
 */
@Database(entities = {Specie.class, Token.class, Entry.class, MyObject.class, SyncQueueItem.class, UploadedPhoto.class}, version = 7)
@TypeConverters(RMMTypeConverters.class)
public abstract class RusMammalsDatabase extends RoomDatabase {
  // Created lazily by getInstance and then shared for the rest of the process.
  private static RusMammalsDatabase instance;

  // Synchronized so two threads calling at once cannot both see null and build two databases over
  // the same "rmm_db" file. The application context is used so the singleton never keeps an
  // Activity alive. Later calls ignore their context argument and return the first instance.
  public static synchronized RusMammalsDatabase getInstance(Context context) {
    if(instance == null) {
      instance = Room.databaseBuilder(
          context.getApplicationContext(),
          RusMammalsDatabase.class,
          "rmm_db"
      ).addMigrations(MIGRATION_1)
          .addMigrations(MIGRATION_2)
          .addMigrations(MIGRATION_3)
          .addMigrations(MIGRATION_4)
          .addMigrations(MIGRATION_5)
          .addMigrations(MIGRATION_6)
          .build();
    }

    return instance;
  }

  // Room's generated subclass implements each DAO accessor.
  public abstract SpecieDao specieDao();
  public abstract TokenDao tokenDao();
  public abstract EntryDao entryDao();
  public abstract MyObjectDao myObjectDao();
  public abstract SyncQueueDao syncQueueDao();
  public abstract UploadedPhotoDao uploadedPhotoDao();

  // Version 1 to 2 only adds columns: nullable ones to species, plus localDateTimeCreated to
  // entries, which MIGRATION_2 later reads as the source of the created column.
  private static final Migration MIGRATION_1 = new Migration(1, 2) {
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
      database.execSQL("alter table species add column nomen text ");
      database.execSQL("alter table species add column epid text ");
      database.execSQL("alter table species add column agricultural text ");
      database.execSQL("alter table species add column rfStatus text ");
      database.execSQL("alter table species add column descYear INTEGER ");
      database.execSQL("alter table species add column author text ");
      database.execSQL("alter table species add column sort integer");
      database.execSQL("alter table entries add column localDateTimeCreated text ");
      database.execSQL("alter table species add column trueSpecie integer");
    }
  };

  // Version 2 to 3 rebuilds entries by rename, create, copy and drop. This renames photoName to
  // photos and soundName to sounds, and moves localDateTimeCreated into created. Row ids are
  // copied, so existing references still point at the same entries. The order matters because the
  // copy reads temp_entries, so the drop must come last.
  private static final Migration MIGRATION_2 = new Migration(2, 3) {
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
      // Create my_objects table
      database.execSQL("CREATE TABLE IF NOT EXISTS my_objects(" +
          "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
          "latitude REAL, " +
          "longitude REAL, " +
          "icon TEXT, " +
          "description TEXT, " +
          "created NUMERIC, " +
          "geometry TEXT, " +
          "photos TEXT" +
          ")");

      // Rename old entries table
      database.execSQL("ALTER TABLE entries RENAME TO temp_entries");

      // Create new entries table
      database.execSQL("CREATE TABLE IF NOT EXISTS entries (" +
          "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
          "latitude REAL, " +
          "longitude REAL, " +
          "accuracy INTEGER, " +
          "isLoaded INTEGER, " +
          "animalCount INTEGER, " +
          "comment TEXT, " +
          "photos TEXT, " +
          "sounds TEXT, " +
          "dataSource TEXT, " +
          "determinationMethod TEXT, " +
          "dateOfObservation TEXT, " +
          "placeDescription TEXT, " +
          "author TEXT, " +
          "specieId INTEGER, " +
          "created TEXT" +
          ")");

      // Copy data from old table to new table
      database.execSQL("INSERT INTO entries (" +
          "id, latitude, longitude, accuracy, isLoaded, " +
          "animalCount, comment, photos, sounds, " +
          "dataSource, determinationMethod, dateOfObservation, " +
          "placeDescription, author, specieId, created) " +
          "SELECT " +
          "id, latitude, longitude, accuracy, isLoaded, " +
          "animalCount, comment, photoName, soundName, " +
          "dataSource, determinationMethod, dateOfObservation, " +
          "placeDescription, author, specieId, localDateTimeCreated " +
          "FROM temp_entries");

      // Drop old table
      database.execSQL("DROP TABLE temp_entries");
    }
  };

  // Version 3 to 4 adds a nullable text column, so existing rows get NULL.
  private static final Migration MIGRATION_3 = new Migration(3, 4) {
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
      // Добавляем колонку для хранения характеристик
      database.execSQL("ALTER TABLE entries ADD COLUMN characterData TEXT");
    }
  };

  // Version 4 to 5 prepares entries for syncing and creates the sync_queue table. Each queue row
  // is tied to one entry and is removed with it through the cascading foreign key.
  private static final Migration MIGRATION_4 = new Migration(4, 5) {
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
      // Add sync-related columns to entries table
      database.execSQL("ALTER TABLE entries ADD COLUMN clientUuid TEXT");
      // The columns are added first, then backfilled only where they are NULL. The UUID expression
      // assembles random hex in the 8-4-4-4-12 layout, fixing the third group's first digit to 4
      // and drawing the fourth group's first digit from 8, 9, a or b. uploadStatus comes from
      // isLoaded: a row with isLoaded = 1 becomes UPLOADED, and any other value, including NULL,
      // becomes NOT_UPLOADED.
      database.execSQL("ALTER TABLE entries ADD COLUMN uploadStatus TEXT");
      
      // Backfill clientUuid for existing records (generate UUID v4 using SQLite)
      database.execSQL("UPDATE entries SET clientUuid = lower(hex(randomblob(4))) || '-' || lower(hex(randomblob(2))) || '-4' || substr(lower(hex(randomblob(2))),2) || '-' || substr('89ab',abs(random())%4+1,1) || substr(lower(hex(randomblob(2))),2) || '-' || lower(hex(randomblob(6))) WHERE clientUuid IS NULL");
      
      // Backfill uploadStatus for existing records based on isLoaded
      database.execSQL("UPDATE entries SET uploadStatus = CASE WHEN isLoaded = 1 THEN 'UPLOADED' ELSE 'NOT_UPLOADED' END WHERE uploadStatus IS NULL");
      
      // Create sync_queue table
      database.execSQL("CREATE TABLE IF NOT EXISTS sync_queue (" +
          "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
          "entryLocalId INTEGER NOT NULL, " +
          "status TEXT NOT NULL, " +
          "errorMessage TEXT, " +
          "retryCount INTEGER NOT NULL DEFAULT 0, " +
          "photoCount INTEGER NOT NULL DEFAULT 0, " +
          "photosUploaded INTEGER NOT NULL DEFAULT 0, " +
          "createdAt INTEGER NOT NULL, " +
          "updatedAt INTEGER NOT NULL, " +
          "FOREIGN KEY(entryLocalId) REFERENCES entries(id) ON DELETE CASCADE" +
          ")");
      
      // Create indices for sync_queue
      database.execSQL("CREATE INDEX IF NOT EXISTS index_sync_queue_entryLocalId ON sync_queue(entryLocalId)");
      // Room validates the migrated schema, including indices, against the entity definitions on
      // open. These index names and columns must therefore match those declared for sync_queue.
      database.execSQL("CREATE INDEX IF NOT EXISTS index_sync_queue_status ON sync_queue(status)");
    }
  };

  // Version 5 to 6 creates uploaded_photos. Each row links a photo position in an entry
  // (photoIndex) to the server's photo id and the request UUID, and rows are deleted along with
  // their entry.
  private static final Migration MIGRATION_5 = new Migration(5, 6) {
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
      // Create uploaded_photos table
      database.execSQL("CREATE TABLE IF NOT EXISTS uploaded_photos (" +
          "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
          "entryLocalId INTEGER NOT NULL, " +
          "photoIndex INTEGER NOT NULL, " +
          "serverPhotoId INTEGER NOT NULL, " +
          "serverFile TEXT, " +
          "requestUuid TEXT NOT NULL, " +
          "FOREIGN KEY(entryLocalId) REFERENCES entries(id) ON DELETE CASCADE" +
          ")");
      
      // Create index for uploaded_photos
      database.execSQL("CREATE INDEX IF NOT EXISTS index_uploaded_photos_entryLocalId ON uploaded_photos(entryLocalId)");
    }
  };

  // Version 6 to 7 adds a nullable uploadError column to entries, so existing rows start with
  // NULL.
  private static final Migration MIGRATION_6 = new Migration(6, 7) {
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
      // Add upload error tracking.
      database.execSQL("ALTER TABLE entries ADD COLUMN uploadError TEXT");
    }
  };
}
