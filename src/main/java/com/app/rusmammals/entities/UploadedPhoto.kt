/*
 * Records one photo of a local entry that the server accepted, keeping the server photo id and
 * file along with the request uuid.
 */
package com.app.rusmammals.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index is not unique, so several rows can share one entry, including rows with the same
 * photo_index.
 */
@Entity(
    tableName = "uploaded_photos",
    indices = [Index(value = ["entry_local_id"])]
)
data class UploadedPhoto(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "entry_local_id") val entryLocalId: Long,
    @ColumnInfo(name = "photo_index") val photoIndex: Int,
    @ColumnInfo(name = "server_photo_id") val serverPhotoId: Long,
    @ColumnInfo(name = "server_file") val serverFile: String?,
    @ColumnInfo(name = "request_uuid") val requestUuid: String
)
