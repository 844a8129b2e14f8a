/*
 * One queued upload for a local entry, tracking its status, retries and photo progress as
 * photosUploaded out of photoCount.
 */
package com.app.rusmammals.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.app.rusmammals.entities.enums.UploadStatus

/**
 * Both timestamps default to construction time, and copy keeps them unless new values are passed.
 * createdAt therefore keeps the queue order, and updatedAt changes only when set explicitly.
 */
@Entity(tableName = "sync_queue_items")
data class SyncQueueItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "entry_local_id") val entryLocalId: Long,
    @ColumnInfo(name = "status") val status: UploadStatus = UploadStatus.IN_QUEUE,
    @ColumnInfo(name = "error_message") val errorMessage: String? = null,
    @ColumnInfo(name = "retry_count") val retryCount: Int = 0,
    @ColumnInfo(name = "photo_count") val photoCount: Int = 0,
    @ColumnInfo(name = "photos_uploaded") val photosUploaded: Int = 0,
    @ColumnInfo(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at") val updatedAt: Long = System.currentTimeMillis()
)
