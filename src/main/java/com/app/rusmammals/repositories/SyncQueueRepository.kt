/*
 * Keeps one upload-queue row per diary entry in the shared database and moves it through the
 * upload statuses. Enqueue creates the row or resets an existing one. Callers then take items from
 * nextPending and mark them uploading, record photo progress, and finish with markUploaded or
 * markError. Each mark method builds its write from the item passed in, so callers should pass on
 * the copy the previous call returned.
 */
package com.app.rusmammals.repositories

import android.content.Context
import androidx.lifecycle.LiveData
import com.app.rusmammals.RusMammalsDatabase
import com.app.rusmammals.daos.SyncQueueDao
import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.entities.enums.UploadStatus
import kotlinx.coroutines.flow.Flow

class SyncQueueRepository(context: Context) {

    private val dao: SyncQueueDao = RusMammalsDatabase.getInstance(context).syncQueueDao()

    /** Поставить запись в очередь (существующую — сбросить и поставить заново). */
    suspend fun enqueue(entryLocalId: Long, photoCount: Int): SyncQueueItem {
        val now = System.currentTimeMillis()
        // An entry that already has a row gets that row reset instead of a second row.
        val existing = dao.getByEntryLocalId(entryLocalId)
        if (existing != null) {
            // The reset clears the earlier failure: an item in ERROR with retryCount 3 and 2 of 5
            // photos done goes back to IN_QUEUE with retryCount 0 and photosUploaded 0.
            val updated = existing.copy(
                status        = UploadStatus.IN_QUEUE,
                errorMessage  = null,
                retryCount    = 0,
                photoCount    = photoCount,
                photosUploaded = 0,
                updatedAt     = now,
            )
            dao.update(updated)
            return updated
        }
        val item = SyncQueueItem(
            entryLocalId = entryLocalId,
            status       = UploadStatus.IN_QUEUE,
            photoCount   = photoCount,
            createdAt    = now,
            updatedAt    = now,
        )
        val id = dao.insert(item)
        // Only the returned copy carries the id that insert produced, so later updates should use
        // it.
        return item.copy(id = id)
    }

    suspend fun nextPending(): SyncQueueItem? = dao.getNextPending()

    suspend fun markUploading(item: SyncQueueItem): SyncQueueItem {
        val updated = item.copy(status = UploadStatus.UPLOADING, updatedAt = System.currentTimeMillis())
        dao.update(updated)
        return updated
    }

    suspend fun markUploaded(item: SyncQueueItem) {
        dao.update(item.copy(
            status       = UploadStatus.UPLOADED,
            errorMessage = null,
            updatedAt    = System.currentTimeMillis(),
        ))
    }

    suspend fun markError(item: SyncQueueItem, message: String): SyncQueueItem {
        val updated = item.copy(
            status       = UploadStatus.ERROR,
            errorMessage = message,
            retryCount   = item.retryCount + 1,
            updatedAt    = System.currentTimeMillis(),
        )
        dao.update(updated)
        return updated
    }

    suspend fun updatePhotosUploaded(item: SyncQueueItem, count: Int): SyncQueueItem {
        // The count replaces the stored value instead of adding to it.
        val updated = item.copy(photosUploaded = count, updatedAt = System.currentTimeMillis())
        dao.update(updated)
        return updated
    }

    suspend fun removeForEntry(entryLocalId: Long) {
        dao.deleteByEntryLocalId(entryLocalId)
    }

    suspend fun byEntry(entryLocalId: Long): SyncQueueItem? = dao.getByEntryLocalId(entryLocalId)

    suspend fun byStatus(status: UploadStatus): List<SyncQueueItem> = dao.getByStatus(status)

    fun observePendingCount(): LiveData<Int> = dao.observePendingCount()

    fun observeAll(): Flow<List<SyncQueueItem>> = dao.observeAll()
}
