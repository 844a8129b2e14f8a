/*
 * Room access to the upload queue table, oldest first. Every list query orders by created_at
 * ascending, so getNextPending returns the earliest IN_QUEUE row, or null when none is waiting.
 * Status filters compare against the enum name that UploadStatusConverter stores.
 */
package com.app.rusmammals.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.entities.enums.UploadStatus
import kotlinx.coroutines.flow.Flow

@Dao
interface SyncQueueDao {

    /**
     * The Flow emits the whole list again each time the table changes.
     */
    @Query("SELECT * FROM sync_queue_items ORDER BY created_at ASC")
    fun observeAll(): Flow<List<SyncQueueItem>>

    /** Pending count as LiveData. */
    @Query("SELECT COUNT(*) FROM sync_queue_items WHERE status = 'IN_QUEUE'")
    fun observePendingCount(): LiveData<Int>

    /**
     * With id 0, Room generates a new id, while an existing id replaces that row. The returned
     * value is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: SyncQueueItem): Long

    @Update
    suspend fun update(item: SyncQueueItem)

    @Delete
    suspend fun delete(item: SyncQueueItem)

    @Query("SELECT * FROM sync_queue_items WHERE status = :status ORDER BY created_at ASC")
    suspend fun getByStatus(status: UploadStatus): List<SyncQueueItem>

    /**
     * The literal 'IN_QUEUE' matches only because statuses are stored as constant names.
     */
    @Query("SELECT * FROM sync_queue_items WHERE status = 'IN_QUEUE' ORDER BY created_at ASC LIMIT 1")
    suspend fun getNextPending(): SyncQueueItem?

    @Query("SELECT COUNT(*) FROM sync_queue_items WHERE status = :status")
    suspend fun countByStatus(status: UploadStatus): Int

    @Query("SELECT * FROM sync_queue_items WHERE id = :id")
    suspend fun getById(id: Long): SyncQueueItem?

    @Query("DELETE FROM sync_queue_items WHERE entry_local_id = :entryLocalId")
    suspend fun deleteByEntryLocalId(entryLocalId: Long)

    /**
     * This query has no ORDER BY, so when an entry has several rows, which one comes back is not
     * fixed.
     */
    @Query("SELECT * FROM sync_queue_items WHERE entry_local_id = :entryLocalId LIMIT 1")
    suspend fun getByEntryLocalId(entryLocalId: Long): SyncQueueItem?
}
